/*
 * Builds the account settings screen: it loads the user's account and the language and region
 * lists, then shows language, region, notification hours, an app pin code section and a list of
 * disabled features. Each edit is written into the shared account object held by MainActivity and
 * sent to the server through saveAccount. The server's reply replaces that object and redraws the
 * time row and the feature list. Network replies are handled in Retrofit callbacks that first
 * check isAdded and then hide the progress view. Error bodies are shown through their JSON message
 * field, and a 401 recreates the activity. Feature icons are downloaded once as SVG files into app
 * storage, and the list is refreshed as each file arrives.
 */
package ab.damumed.settings

import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuDialogFragment
import ab.damumed.bottomsheet.ActionMenuRegionDialogFragment
import ab.damumed.login.PincodeActivity
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.DisableItem
import ab.damumed.model.account.NotificationSettingData
import ab.damumed.model.account.SettingData
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import ab.damumed.utils.svg.SvgSoftwareLayerSetter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputEditText

import java.io.File
import java.net.SocketTimeoutException
import java.util.ArrayList

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both bottom sheet Listener interfaces, so picks from the language and region sheets
 * come back through onMenuItemClicked and onMenuRegionItemClicked.
 */
class SettingsFragment : Fragment(), ActionMenuDialogFragment.Listener, ActionMenuRegionDialogFragment.Listener {
    /**
     * Set in onCreate and used for the whole life of the fragment, so the fragment can only be
     * hosted by MainActivity; any other host fails the cast.
     */
    lateinit var mActivity: MainActivity

    /**
     * All 24 hour labels, "00:00" to "23:00", in order; the list feeds the begin-hour popup and
     * the map looks up a label from a stored hour number.
     */
    private val hours = mutableListOf<String>()
    private val hoursMap = hashMapOf<Int, String>()

    /**
     * Rebuilt by getEndHours every time the end-hour popup opens, because its range depends on the
     * current begin hour.
     */
    private var endHours = mutableListOf<String>()
    private var endHoursMap = hashMapOf<Int, String>()

    /**
     * Language id last read from the server account, or -1 before the account arrives; it is
     * compared with new values to decide whether a save is needed.
     */
    private var currentLanguage: Int = -1
    /**
     * Parallel lists filled from the same response: the name at index i belongs to the id at index
     * i, and the pickers map a chosen name back to its id by index.
     */
    val languagesNames = mutableListOf<String>()
    val languagesIds = mutableListOf<Int>()
    var languages = listOf<LanguageModel>()

    /**
     * Region id last known from the server, or -1 before the account arrives;
     * onMenuRegionItemClicked saves only when a pick differs from it.
     */
    private var currentRegion: Int = -1
    var regions = listOf<AteModel>()
    val regionIds = mutableListOf<Int>()
    val regionNames = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Registered as a property initializer because AndroidX needs result launchers registered
     * while the fragment is being created, not later from a click. Both the set-code and edit-code
     * cards launch PincodeActivity through it.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK counts as success; any other result leaves the pin cards as they
                // were.
                AlertDialog.createOneButtonAlertDialog(
                    getString(R.string.Attention), getString(R.string.s_pincode_set_succsessfully),
                    requireContext()
                )
                // Re-reads the stored pin so the set, edit and delete cards match the new state.
                setAppCodeView()
            }
        }

    /**
     * Fetches the account and, on a 200 with a body, stores it in MainActivity and redraws every
     * section of the screen from it. The progress view is hidden on each path that runs while the
     * fragment is still added.
     */
    private fun getAccount(context: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccount(AuthToken.getAuthHeaderLoggedIn(context, true)).enqueue(object : Callback<AccountModel> {
            override fun onFailure(call: Call<AccountModel>, t: Throwable) {
                // The callback can arrive after the fragment is detached; requireView and
                // getString would throw then, so everything is guarded by isAdded.
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    // A failure while the device is online shows the exception text, with a
                    // generic message as fallback; a failure while offline shows the network error
                    // text instead.
                    if (requireContext().isOnline()) {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
                            context
                        )
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error),
                            context
                        )
                    }
                }
            }

            override fun onResponse(call: Call<AccountModel>, response: Response<AccountModel>) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    // A 200 with a null body changes nothing on screen.
                    if (response.code() == 200) {
                        val accountModel = response.body()
                        if (accountModel != null) {
                            mActivity.accountData = accountModel
                            // The order matters only in that setTimeView reads hoursMap, which
                            // initViews filled synchronously through getHours before this request
                            // was started.
                            setLanguageView()
                            setRegionView()
                            setTimeView()
                            setAdapter()
                        }
                    } else if (response.code() == 401) {
                        // A 401 recreates the whole activity instead of showing a message, unless
                        // the activity is already finishing.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" key. A
                            // missing body (the !! throws), invalid JSON or a missing key all fall
                            // to the catch, which shows that exception's message.
                            val header = response.errorBody()!!.string()
                            val reader = JSONObject(header)
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), reader.getString("message"),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage
                                        ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    // End hours start one hour after the selected begin hour
    private fun getEndHours() {
        // New collections are assigned first, so when beginHour is null the elvis return leaves
        // both of them empty rather than stale.
        endHours = mutableListOf()
        endHoursMap = hashMapOf()
        for (i in (mActivity.accountData.settingData?.notificationSettingData?.beginHour
            ?: return).inc() until 24) {
            // Pads single digits so every label has two hour digits: 7 gives "07:00" and 15 gives
            // "15:00".
            val h: String = if (i < 10) {
                "0$i:00"
            } else {
                "$i:00"
            }
            endHours.add(h)
            endHoursMap[i] = h
        }
    }

    /**
     * Fills the full 0 to 23 range; the map keys equal the hour, so setTimeView can turn a stored
     * beginHour or endHour straight into its label.
     */
    private fun getHours() {
        hours.clear()
        hoursMap.clear()
        for (i in 0 until 24) {
            val h: String = if (i < 10) {
                "0$i:00"
            } else {
                "$i:00"
            }
            hours.add(h)
            hoursMap[i] = h
        }
    }

    /**
     * Loads the language list into languages and the parallel name and id lists used by the
     * language picker and by saveLanguage.
     */
    private fun getLanguages() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getLanguages(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<List<LanguageModel>> {
            override fun onFailure(call: Call<List<LanguageModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (requireContext().isOnline()) {
                        // A timeout lets the user retry. A Retrofit Call can only run once, so the
                        // retry enqueues a clone with this same callback object.
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<List<LanguageModel>>, response: Response<List<LanguageModel>>) {
                // Unlike getAccount, a 401 here is not handled separately; it falls into the
                // error-body branch.
                if (response.code() == 200) {
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            // A null body throws on !! and is only printed, leaving the previous
                            // lists in place.
                            languages = response.body()!!
                            languagesNames.clear()
                            languagesIds.clear()
                            for (language in languages) {
                                languagesNames.add(language.name)
                                languagesIds.add(language.id)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    try {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        val header = response.errorBody()!!.string()
                        val reader = JSONObject(header)
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), reader.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Downloads the SVG icon for one feature id into the file that saveNewOutputIconFile names for
     * it. Once the copy completes, the feature list is redrawn so onBindViewHolder can load the
     * new file.
     */
    private fun getMenuIcon(id: Int) {
        val callUrl = RemoteDataSource.buildApi(Api::class.java)
        callUrl.getFeatureIcon(AuthToken.getAuthHeader(mActivity, true), id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Unsuccessful responses and failures leave no file behind, so the placeholder
                // icon stays and setAdapter asks for the icon again the next time it runs.
                if (response.isSuccessful) {
                    val destinationFile: File = saveNewOutputIconFile(".svg", id)
                    try {
                        response.body()?.byteStream()?.let {
                            copyInputStreamToFile(destinationFile, it) {
                                // The copy callback may run after the fragment has gone, hence the
                                // isAdded check before touching the view.
                                if (isAdded) {
                                    requireView().findViewById<RecyclerView>(R.id.rvFeatures).adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }
        })
    }

    /**
     * Loads the region list into regions and the parallel name and id lists used by the region
     * picker; it follows the same pattern as getLanguages but also treats 401 as a reason to
     * recreate the activity.
     */
    private fun getRegions() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getRegions(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<List<AteModel>> {
            override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (requireContext().isOnline()) {
                        // Same retry path as for languages: a timeout lets the user re-run a
                        // cloned call with this callback.
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<List<AteModel>>, response: Response<List<AteModel>>) {
                if (response.code() == 200) {
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            regions = response.body()!!
                            regionNames.clear()
                            regionIds.clear()
                            for (region in regions) {
                                regionNames.add(region.name)
                                regionIds.add(region.id)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        val header = response.errorBody()!!.string()
                        val reader = JSONObject(header)
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), reader.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * The three network requests start together and finish in any order. getHours runs
     * synchronously before them, so hoursMap is ready when the account reply calls setTimeView.
     */
    private fun initViews() {
        getLanguages()
        getRegions()
        getHours()
        setAppCodeView()
        getAccount(requireContext())

        // The hour fields are clicked, not typed into; each click opens a popup of hours anchored
        // to that field.
        requireView().findViewById<TextInputEditText>(R.id.etHourBegin).setSafeOnClickListener {
            setTimeMenu(requireView().findViewById<TextInputEditText>(R.id.etHourBegin))
        }
        requireView().findViewById<TextInputEditText>(R.id.etHourEnd).setSafeOnClickListener {
            setTimeMenu(requireView().findViewById<TextInputEditText>(R.id.etHourEnd))
        }
        // Shows the empty hour fields without saving anything; nothing is saved until both hours
        // have been chosen in setTimeMenu.
        requireView().findViewById<CardView>(R.id.viewAddTime).setSafeOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.viewTime).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.viewAddTime).visibility = View.GONE
        }
        // Dropping the notification settings object and saving removes both hours; the reply then
        // makes setTimeView hide the time row again.
        requireView().findViewById<ImageView>(R.id.imgClearTime).setSafeOnClickListener {
            mActivity.accountData.settingData?.notificationSettingData = null
            saveAccount(requireContext())
        }
        requireView().findViewById<CardView>(R.id.viewSetAppCode).setSafeOnClickListener {
            startForResult.launch(Intent(requireContext(), PincodeActivity::class.java))
        }
        requireView().findViewById<CardView>(R.id.viewEditAppCode).setSafeOnClickListener {
            startForResult.launch(Intent(requireContext(), PincodeActivity::class.java))
        }
        // Asks for confirmation before clearing the stored pin; the dialog cannot be dismissed by
        // tapping outside it.
        requireView().findViewById<CardView>(R.id.viewDeleteAppCode).setSafeOnClickListener {
            val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            builder.setTitle(R.string.Attention)
            builder.setMessage(getString(R.string.encodeSaved2))
            builder.setPositiveButton(getString(R.string.delete)) { _, _ ->
                TinyDB(requireContext()).putString("encrypted_pin", "")
                setAppCodeView()
            }
            builder.setNegativeButton(getString(R.string.no)) { _, _ ->

            }
            builder.show()
        }
        // The sheet lists languagesNames as they are when clicked, so it shows nothing useful
        // until getLanguages has answered.
        requireView().findViewById<CardView>(R.id.viewLanguage).setSafeOnClickListener {
            ActionMenuDialogFragment.newInstance(
                languagesNames,
                getString(R.string.s_language)
            )
                .show(childFragmentManager, "dialog")
        }
        requireView().findViewById<CardView>(R.id.viewRegion).setSafeOnClickListener {
            ActionMenuRegionDialogFragment.newInstance(
                regionNames as ArrayList<String>,
                getString(R.string.s_region)
            )
                .show(childFragmentManager, "dialog")
        }
    }

    /**
     * Sends the whole shared account object. On success the reply becomes the new shared account
     * and the menu is flagged for reload. On any error or failure the account is fetched again, so
     * the screen goes back to what the server holds.
     */
    fun saveAccount(context: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.saveAccount(AuthToken.getAuthHeaderLoggedIn(context, true), mActivity.accountData)
            .enqueue(object : Callback<AccountModel> {
                override fun onResponse(call: Call<AccountModel>, response: Response<AccountModel>) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (response.code() == 200) {
                            val accountModel = response.body()
                            if (accountModel != null) {
                                // Checked before the account object is replaced, so a changed
                                // language triggers the confirm dialog that applies the new
                                // locale.
                                if (currentLanguage != accountModel.language) {
                                    saveLanguage()
                                }
                                mActivity.accountData = accountModel
                                // Keeps the region baseline in step with what was saved, so
                                // picking the same region again does not save twice.
                                currentRegion = accountModel.ateId!!
                                // Flags MainActivity to rebuild its menu after the account change,
                                // then hands control to toggleAccount.
                                mActivity.reloadMenu = true
                                mActivity.toggleAccount(mActivity)
                                setTimeView()
                                setAdapter()
                            }
                        } else if (response.code() == 401) {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                val header = response.errorBody()!!.string()
                                val reader = JSONObject(header)
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention), reader.getString("message"),
                                        context
                                    )
                                    // Re-fetching after an error replaces the local edits that
                                    // were rejected.
                                    getAccount(requireContext())
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention), e.localizedMessage
                                            ?: getString(R.string.s_error_try_later),
                                        context
                                    )
                                    getAccount(requireContext())
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AccountModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (requireContext().isOnline()) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
                                context
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention), getString(R.string.s_network_error),
                                context
                            )
                        }
                        getAccount(requireContext())
                    }
                }
            })
    }

    /**
     * Shows a non-cancelable dialog whose OK applies the language shown in txtLanguage. The index
     * of that name in languagesNames becomes the setLanguage argument, and the id at the same
     * index becomes the setLocale argument.
     */
    private fun saveLanguage() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
        builder.setCancelable(false)
        builder.setTitle(R.string.Attention)
        builder.setMessage(getString(R.string.languageWasChanged))
        // Both calls look the name up again at click time, so they rely on txtLanguage still
        // holding one of the names in languagesNames.
        builder.setPositiveButton("OK") { _, _ ->
            mActivity.setLanguage(
                languagesNames.indexOf(
                    requireView().findViewById<TextView>(
                        R.id.txtLanguage
                    ).text.toString()
                )
            )
            mActivity.setLocale(
                languagesIds[languagesNames.indexOf(
                    requireView().findViewById<TextView>(
                        R.id.txtLanguage
                    ).text.toString()
                )]
            )
        }
        builder.show()
    }

    /**
     * Gives a stable path per feature id: id 42 with ".svg" becomes
     * saved_files/feature_icon_42.svg under the app files directory. The directory is created if
     * it is missing, and the file itself is only named here, not created.
     */
    private fun saveNewOutputIconFile(extension: String, id: Int): File {
        val dir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val fileName: String = "feature_icon_$id"
        val path: String = dir.path + File.separator + fileName + extension
        return File(path)
    }

    /**
     * Shows either the disabled feature list or the no-records card. A null or empty list counts
     * as empty.
     */
    private fun setAdapter() {
        if (mActivity.accountData.settingData?.featureTypeSettingData?.disableItems?.isNotEmpty() == true) {
            requireView().findViewById<CardView>(R.id.viewNoRecords).visibility = View.GONE
            // The adapter receives the account's own disableItems list, so removing an item from
            // the account in the delete handler also removes it from the adapter's data.
            val adapter = mActivity.accountData.settingData?.featureTypeSettingData?.disableItems?.let { FeaturesAdapter(it) }
            val linearLayoutManager = LinearLayoutManager(mActivity)
            requireView().findViewById<RecyclerView>(R.id.rvFeatures).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvFeatures).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.rvFeatures).adapter = adapter
            // Requests a download only for ids whose icon file is not yet on disk, so each icon is
            // fetched once and reused in later sessions.
            for (feature in mActivity.accountData.settingData?.featureTypeSettingData?.disableItems!!) {
                val icon: File? = feature?.id?.let { saveNewOutputIconFile(".svg", it) }
                if (icon != null) {
                    if (!icon.exists()) {
                        getMenuIcon(feature?.id!!)
                    }
                }
            }
        } else {
            requireView().findViewById<CardView>(R.id.viewNoRecords).visibility = View.VISIBLE
        }
    }

    /**
     * Shows the set card when no pin is stored, and the edit and delete cards otherwise; exactly
     * one of the two states is visible.
     */
    private fun setAppCodeView() {
        val login = TinyDB(requireContext()).getString("encrypted_pin")
        if (login.isNullOrEmpty()) {
            requireView().findViewById<CardView>(R.id.viewSetAppCode).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.viewEditAppCode).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.viewDeleteAppCode).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.viewSetAppCode).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.viewEditAppCode).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.viewDeleteAppCode).visibility = View.VISIBLE
        }
    }

    /**
     * Takes the server's language as the new baseline; the !! means the account must carry a
     * language id.
     */
    private fun setLanguageView() {
        currentLanguage = mActivity.accountData.language!!
        requireView().findViewById<TextView>(R.id.txtLanguage).text = mActivity.accountData.languageName
    }

    /**
     * Takes the server's region as the new baseline; the account must include an ate object with
     * an id.
     */
    private fun setRegionView() {
        currentRegion = mActivity.accountData.ate?.id!!
        requireView().findViewById<TextView>(R.id.txtRegion).text = mActivity.accountData.ate?.name
    }

    /**
     * Item ids are the hour numbers themselves: the begin menu uses 0 to 23, and the end menu
     * starts at beginHour + 1. For example, with begin 8 the end items carry ids 9 to 23, so the
     * picked id can be stored as endHour without any conversion.
     */
    private fun setTimeMenu(v: View) {
        val popup = PopupMenu(requireContext(), v)
        if (v == requireView().findViewById<TextInputEditText>(R.id.etHourBegin)) {
            var count = 0
            for (hour in hours) {
                popup.menu.add(0, count, count, hour)
                count++
            }
        } else {
            // With no begin hour stored, getEndHours leaves endHours empty and this branch adds no
            // items, so the end popup opens empty until a begin hour is picked.
            getEndHours()
            val beginHour = mActivity.accountData.settingData?.notificationSettingData?.beginHour
            if (beginHour != null) {
                var count = beginHour + 1
                for (hour in endHours) {
                    popup.menu.add(0, count, count, hour)
                    count++
                }
            }
        }
        popup.show()
        popup.setOnMenuItemClickListener {
            val txtView: EditText = v as EditText
            // A first pick creates the notification settings object. settingData itself already
            // exists because setTimeView creates it before any popup can open.
            if (mActivity.accountData.settingData?.notificationSettingData == null) {
                mActivity.accountData.settingData?.notificationSettingData = NotificationSettingData()
            }
            if (v == requireView().findViewById<TextInputEditText>(R.id.etHourBegin)) {
                mActivity.accountData.settingData?.notificationSettingData?.beginHour = it.itemId
            } else {
                mActivity.accountData.settingData?.notificationSettingData?.endHour = it.itemId
            }
            // Redraws both fields from the stored hours before the check below, so the check sees
            // the new value.
            setTimeView()
            // Saves only when both fields show text. After a first begin pick the end field is
            // still empty, so nothing is sent yet.
            if (!requireView().findViewById<TextInputEditText>(R.id.etHourBegin).text.isNullOrEmpty() && !requireView().findViewById<TextInputEditText>(
                    R.id.etHourEnd
                ).text.isNullOrEmpty()) {
                saveAccount(requireContext())
            }
            true
        }
    }

    /**
     * Ensures settingData exists, then shows the time row with labels for any stored hours, or
     * clears both fields and shows the add card when no notification settings exist.
     */
    private fun setTimeView() {
        if (mActivity.accountData.settingData == null) {
            mActivity.accountData.settingData = SettingData()
        }
        if (mActivity.accountData.settingData?.notificationSettingData != null) {
            if (mActivity.accountData.settingData?.notificationSettingData?.beginHour != null) {
                requireView().findViewById<TextInputEditText>(R.id.etHourBegin).setText(
                    hoursMap[mActivity.accountData.settingData?.notificationSettingData?.beginHour] ?: ""
                )
            }
            if (mActivity.accountData.settingData?.notificationSettingData?.endHour != null) {
                requireView().findViewById<TextInputEditText>(R.id.etHourEnd).setText(
                    hoursMap[mActivity.accountData.settingData?.notificationSettingData?.endHour] ?: ""
                )
            }
            requireView().findViewById<LinearLayout>(R.id.viewTime).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.viewAddTime).visibility = View.GONE
        } else {
            requireView().findViewById<TextInputEditText>(R.id.etHourBegin).setText("")
            requireView().findViewById<TextInputEditText>(R.id.etHourEnd).setText("")
            requireView().findViewById<LinearLayout>(R.id.viewTime).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.viewAddTime).visibility = View.VISIBLE
        }
    }

    /**
     * Called back with the picked language name; source is not used. Example: with names [A, B]
     * and ids [1, 2], picking "B" sets language 2 and saves only if that differs from
     * currentLanguage.
     */
    override fun onMenuItemClicked(value: String, source: String) {
        requireView().findViewById<TextView>(R.id.txtLanguage).text = value
        // indexOf returns -1 for a name that is not in the list, which would make this lookup
        // throw, so value must come from languagesNames.
        mActivity.accountData.language = languagesIds[languagesNames.indexOf(value)]
        mActivity.accountData.languageName = languages[languagesNames.indexOf(value)].name
        if (currentLanguage != mActivity.accountData.language) {
            saveAccount(requireContext())
        }
    }

    /**
     * Same name-to-index mapping as for languages, using regionNames, regionIds and regions.
     */
    override fun onMenuRegionItemClicked(value: String, source: String) {
        requireView().findViewById<TextView>(R.id.txtRegion).text = value
        mActivity.accountData.ateId = regionIds[regionNames.indexOf(value)]
        mActivity.accountData.ate = regions[regionNames.indexOf(value)]
        // Saves when the picked region differs from the last saved one, or when no region object
        // is set.
        if (mActivity.accountData.ate == null || currentRegion != mActivity.accountData.ate?.id) {
            saveAccount(requireContext())
        }
    }

    /**
     * Plain holder for one feature row; views are looked up from itemView on each bind.
     */
    inner class FeaturesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feature_settings, parent, false))

    /**
     * mValues is the same disableItems list held by the shared account, so deleting through the
     * account also shrinks what this adapter reports.
     */
    inner class FeaturesAdapter(private val mValues: List<DisableItem?>) :
        RecyclerView.Adapter<FeaturesViewHolder>() {

        /**
         * Builds the same saved_files/feature_icon_<id> path as saveNewOutputIconFile, so a bind
         * finds the icon file that getMenuIcon downloaded.
         */
        private fun saveNewOutputFile(extension: String, id: Int): File {
            val dir = File(mActivity.filesDir?.absolutePath, "saved_files")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fileName: String = "feature_icon_$id"
            val path: String = dir.path + File.separator + fileName + extension
            return File(path)
        }

        override fun getItemCount(): Int {
            return mValues.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FeaturesViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: FeaturesViewHolder, position: Int) {
            val feature = mValues[position]
            // Rows must not be null here; the !! throws on a null entry.
            holder.itemView.findViewById<TextView>(R.id.txtName).text = feature!!.name
            // A few fixed ids map to bundled drawables. Any other id maps to the absolute path of
            // its downloaded SVG, and a null id gives null, which shows the placeholder.
            val icon: Any? = when (feature.id) {
                5001 -> R.drawable.ic_lab
                5002 -> R.drawable.ic_drugstore
                5003, 5004 -> R.drawable.ic_doctor
                5005 -> R.drawable.ic_remedies
                else -> feature.id?.let { saveNewOutputFile(".svg", it).absolutePath }
            }
            // A String here means a file path, which is decoded as an SVG picture drawable with
            // the software layer listener. Resource ids take the normal Glide path.
            if (icon is String) {
                Glide.with(requireContext())
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(icon)
                    .placeholder(R.drawable.ic_default)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgFeature))
            } else {
                Glide.with(requireContext())
                    .load(icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_default)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgFeature))
            }
            // The handler removes the item at the position captured when the row was bound. It
            // then clears MainActivity's hidden-menu ids and flags a menu reload. The save reply
            // calls setAdapter, which rebuilds the list.
            holder.itemView.findViewById<Button>(R.id.btnDelete).setSafeOnClickListener {
                try {
                    mActivity.accountData.settingData?.featureTypeSettingData?.disableItems?.removeAt(position)
                    mActivity.menuNotShowIds.clear()
                    mActivity.reloadMenu = true
                    saveAccount(requireContext())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
