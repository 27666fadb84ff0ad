package ab.damumed

import K.a_2
import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.AuthActivity
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.main.MainFragment
import ab.damumed.model.account.AccountModel
import ab.damumed.model.authToken.Person
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.insurance.InsuranceUpdateModel
import ab.damumed.model.medication.OfferListQueryModel
import ab.damumed.model.privacy.AgreementModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.JWTUtils
import ab.damumed.utils.copyInputStreamToFile
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.huawei.hms.location.LocationServices
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import v1.h_2

class MainActivity : BaseActivity(), PersonListDialogFragment.Listener, AddCheckListItemDialogFragment.Listener,
    TypeCheckListFragment.Listener, RegionListDialogFragment.Listener,
    LanguageListDialogFragment.Listener, TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {
    private var fragmentMain = MainFragment()


    private var person = Person()
    private var languagesNames: MutableList<String> = mutableListOf()
    private var languagesIds: MutableList<Int> = mutableListOf()
    private var languages: List<LanguageModel> = ArrayList()
    var term: AgreementModel? = null
    /**
     * This single instance is reused each time the agreement is shown, and its arguments are
     * replaced before each add.
     */
    private val termDialogFragment = TermDialogFragment()
    private var languageId : Int? = null

    fun findTerm() {
        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), true, this, findViewById<BottomNavigationView>(R.id.navigation))
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findTerm(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(object : Callback<AgreementModel> {
            override fun onResponse(call: Call<AgreementModel>, response: Response<AgreementModel>) {
                if (response.code() == 200) {
                    try {
                        // The response can arrive after the activity has started finishing;
                        // returning here keeps views and fragment transactions from being touched
                        // then.
                        if (isFinishing) return
                        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))

                        term = response.body()

                        // The agreement dialog is shown only for non-empty content. Every other
                        // outcome (error status, failure, exception) hides the progress view and
                        // goes straight on to runNextSteps, so startup never stalls on this
                        // request.
                        if (term?.content?.isNotEmpty() == true) {
                            val args = Bundle()
                            args.putString("term", term?.content)
                            // termId is added only when the server sent an id, and the Long id is
                            // narrowed to Int.
                            if (term?.id != null) args.putInt("termId", term?.id!!.toInt())
                            args.putString("buttonName", getString(R.string.i_agree))

                            // The dialog can't be dismissed, so the flow continues only through
                            // the TermDialogFragment.Listener callbacks.
                            termDialogFragment.isCancelable = false
                            termDialogFragment.arguments = args
                            supportFragmentManager.beginTransaction().apply {
                                add(termDialogFragment, "")
                                h()

                            }
                        } else runNextSteps()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!isFinishing) {
                            AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))
                            runNextSteps()
                        }
                    }
                } else {
                    if (!isFinishing) {
                        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))
                        runNextSteps()
                    }
                }
            }

            override fun onFailure(call: Call<AgreementModel>, t: Throwable) {
                if (!isFinishing) {
                    AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, this@MainActivity, findViewById<BottomNavigationView>(R.id.navigation))
                    runNextSteps()
                }
            }
        })
    }

    fun getAccount(context: Context) {
        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), true, this, findViewById<BottomNavigationView>(R.id.navigation))

        // The menu and banners are refreshed only while the main fragment is attached and visible,
        // so calls are never made on a detached fragment.
        if (fragmentMain.isAdded && fragmentMain.isVisible) {
            fragmentMain.getMenu(this)
            fragmentMain.getBanners()
        }

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccount(AuthToken.getAuthHeaderLoggedIn(context, true)).enqueue(AccountCallback(this, context))
    }

    private fun getLocation() {
        // Check if the app has permission to access location services.
        if (a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val helper = h_2.getInstance()
            // If the check returns ConnectionResult.SUCCESS, the Google fused provider is used.
            // Otherwise the HMS provider is used. Both give the same result to getAteLocation.
            if (helper.i(applicationContext) == ConnectionResult.SUCCESS) {
                val gmsLocationChecker = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this)
                gmsLocationChecker.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        val model = OfferListQueryModel()
                        model.latitude = location.latitude.toString()
                        model.longitude = location.longitude.toString()
                        getAteLocation(model)
                    }
                }
            } else {
                val api = LocationServices.getFusedLocationProviderClient(this)
                val task = api.lastLocation
                task.addOnSuccessListener { location ->
                    if (location != null) {
                        val model = OfferListQueryModel()
                        model.latitude = location.latitude.toString()
                        model.longitude = location.longitude.toString()
                        getAteLocation(model)
                    }
                }
            }
        }
    }

    private fun getAteLocation(model: OfferListQueryModel) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAteLocation(AuthToken.getAuthHeaderLoggedIn(this, true), model).enqueue(object : Callback<DictionaryModel> {
            override fun onResponse(call: Call<DictionaryModel>, response: Response<DictionaryModel>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        val p = response.body()

                        // The user is asked only when the server resolves a location that differs
                        // from the account's stored ateId. Choosing change writes the new id and
                        // saves the account, and cancel leaves it as is. Failures are ignored
                        // silently.
                        if (p?.id != null && p.id != accountData.ateId) {
                            val s = getString(2131886530, p.name ?: "")

                            val builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
                            builder.s(getString(R.string.Attention))
                            builder.d(false)
                            builder.j(s)
                            builder.p(getString(R.string.change)) { dialog, which ->
                                accountData.ateId = p.id
                                saveAccount(this@MainActivity)
                            }
                            builder.k(R.string.cancel) { dialog, which -> }
                            builder.u()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<DictionaryModel>, t: Throwable) {
            }
        })
    }

    fun getChains() {
        // The time of day is a literal in the pattern, so the range is from midnight seven days
        // back to 23:59:59 today, whatever the current time is.
        val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
        val fmt1: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'23:59:59", Locale.getDefault())

        val cal = Calendar.getInstance()
        // Adding -1 week moves the calendar back exactly seven days.
        cal.add(Calendar.WEEK_OF_MONTH, -1)
        val bd = fmt.format(cal.time)

        val ed = fmt1.format(Calendar.getInstance().time)

        val chains = ChainsModel()
        chains.chainTypes = arrayListOf()
        (chains.chainTypes as ArrayList<Int>).add(2)
        (chains.chainTypes as ArrayList<Int>).add(4)
        chains.beginDate = bd
        chains.endDate = ed
        chains.skip = 0
        // Int.MAX_VALUE as take, with skip 0, asks for every chain in the range in a single page.
        chains.take = 2147483647

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getReceptionChains(AuthToken.getAuthHeaderLoggedIn(this, true), chains).enqueue(ChainsCallback(this))
    }

    fun getDataFromToken(token: String) {
        try {
            // Reset first so fields from a previous token never survive a failed parse.
            person = Person()
            val jwtDecoded = JWTUtils.decodeToken(token)
            // The claim holds a JSON object serialized as a string, so it is parsed a second time.
            // A missing claim or field throws and is only logged, which leaves person partly
            // filled.
            val jwtStr = JSONObject(jwtDecoded).getString("Damumed.Patient.Account")
            val jwt = JSONObject(jwtStr)

            person.ID = jwt.getLong("personId")
            person.lastName = jwt.getString("lastName")
            person.firstName = jwt.getString("firstName")

            val trusted = jwt.getBoolean("trusted")
            val contact = jwt.getString("contact")

            // An untrusted account is sent to AuthActivity with its contact, and this activity
            // finishes.
            if (!trusted) {
                val i = Intent(this@MainActivity, AuthActivity::class.java)
                i.putExtra("contact", contact)
                i.putExtra("source", "main")
                startActivity(i)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDuplicates() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getDuplicates(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(object : Callback<List<AccountModel?>?> {
            override fun onResponse(call: Call<List<AccountModel?>?>, response: Response<List<AccountModel?>?>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        val duplicates = response.body()

                        // The push prompt and location lookup run after the duplicates screen is
                        // opened, not instead of it. An exception in this block skips both.
                        if (!duplicates.isNullOrEmpty()) {
                            val bundle = Bundle()
                            bundle.putString("duplicates", Gson().toJson(duplicates))
                            runFragment("Duplicate", bundle)
                        }

                        OneSignal.promptForPushNotifications()

                        getCurrentLocation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A non-200 status or a failure still goes on to the location step, but skips
                    // the push prompt.
                    if (isFinishing) return
                    getCurrentLocation()
                }
            }

            override fun onFailure(call: Call<List<AccountModel?>?>, t: Throwable) {
                if (isFinishing) return
                getCurrentLocation()
            }
        })
    }

    private fun getFamilyItemFile(id: Long, fileId: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getFamilyItemPhoto(AuthToken.getAuthHeaderLoggedIn(this, true), id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The Long member id is narrowed to Int for the file name.
                    val destinationFile = getOutputFamilyFile(id.toInt(), fileId)

                    try {
                        // A null body or stream skips the copy, and the destination file is left
                        // untouched.
                        response.body()?.byteStream()?.let { copyInputStreamToFile(destinationFile, it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    private fun getFile(id: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccountPhoto(AuthToken.getAuthHeaderLoggedIn(this, true)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val type = response.headers().get("Content-Type")
                    val destinationFile = getOutputFile()

                    try {
                        response.body()?.byteStream()?.let { copyInputStreamToFile(destinationFile, it, FileCopyCallback(this@MainActivity)) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (response.code() == 401) {
                    // A 401 recreates the activity, which restarts the whole startup sequence.
                    if (!isFinishing) recreate()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
    }

    fun getInsurance(showEmpty: Boolean = false) {
        AlertDialog.showProgressActivity(findViewById<AVLoadingIndicatorView>(R.id.aviActivity), true, this, findViewById<BottomNavigationView>(R.id.navigation))

        val params = InsuranceUpdateModel(1)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findInsurance(AuthToken.getAuthHeaderLoggedIn(this, true), params).enqueue(InsuranceCallback(this, showEmpty))
    }

    private fun getLanguages() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getLanguages(AuthToken.getAuthHeader(this, true)).enqueue(object : Callback<List<LanguageModel>> {
            override fun onResponse(call: Call<List<LanguageModel>>, response: Response<List<LanguageModel>>) {
                if (response.code() == 200) {
                    try {
                        if (isFinishing) return
                        // An empty body throws here and is caught, so neither the picker nor
                        // getRegions runs.
                        languages = response.body()!!

                        // languagesNames and languagesIds are filled in the same loop, so the same
                        // index refers to the same language in both.
                        for (lang in languages) {
                            languagesNames.add(lang.name)
                            languagesIds.add(lang.id)
                        }

                        // A null or 0 languageId means no language has been picked yet, so the
                        // picker is shown before regions are loaded.
                        if (languageId?: 0 == 0) showLanguageListDialogFragment(false)
                        else getRegions()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!isFinishing) recreate()
                    else {
                        try {
                            val jsonObj = JSONObject(response.errorBody()!!.string())

                            if (!isFinishing) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObj.getString("message"), this@MainActivity)
                        } catch (e: Exception) {
                            if (!isFinishing) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), this@MainActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<LanguageModel>>, t: Throwable) {
            }
        })
    }

    private fun getMaintenance(context: Context) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getMaintenance(AuthToken.getSupportAuthHeaderLoggedIn(context, false)).enqueue(MaintenanceCallback(context, this))
    }

    private fun getOutputFamilyFile(memberId: Int, fileId: Int): File {
        val filesDir = filesDir
        val folder = File(filesDir?.absolutePath, "saved_files")

        // The folder is created on first use. Later calls reuse it.
        if (!folder.exists()) folder.mkdirs()

        // For example, memberId 12 and fileId 3 give saved_files/family_12_3.jpg in the app's
        // private files dir.
        val name = "family_${memberId}_${fileId}"

        return File(folder.path + File.separator + name + ".jpg")
    }
}
