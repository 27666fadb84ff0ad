package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource.Companion.buildApi
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.isOnline
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.io.File
import java.util.ArrayList
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the listeners of FamilyDialogFragment and ProfileListDialogFragment so those dialogs
 * can report back to this fragment.
 */
class ProfileNewFragment : Fragment(), FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {

    lateinit var mActivity: MainActivity

    var accountData = AccountModel()
    /**
     * Holds the account's language from before the last save (-1 until then); saveAccount compares
     * it with the returned account to decide whether to ask about switching the app language.
     */
    private var currentLanguage = -1

    var regionNames: MutableList<String> = ArrayList()
    var languagesNames: MutableList<String> = ArrayList()
    var regionIds: MutableList<Int> = ArrayList()
    var languagesIds: MutableList<Int> = ArrayList()
    var regions: List<AteModel> = ArrayList()
    var languages: List<LanguageModel> = ArrayList()
    private var birthDate = ""
    /**
     * Read by position: 1-4 are the names and identity code, 6 is sex, 7 is region, 8 is address
     * and 9 is language.
     */
    private var fields: MutableList<SignUpFieldsModel?>? = ArrayList()


    private fun pullAccount(context: Context) {
        showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = buildApi(Api::class.java)
        api.pullAccount(getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (!isAdded) return

                    // This callback can arrive after the fragment is detached, so the isAdded
                    // check above must stay ahead of requireView and getString.
                    showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (requireContext().isOnline()) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message!!, context
                        )
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    when (response.code()) {
                        200 -> {
                            if (!isAdded) return

                            Toast.makeText(
                                context, getString(R.string.account_successfully_created),
                                Toast.LENGTH_LONG
                            ).show()

                            showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            getAccount(requireContext())
                        }
                        else -> {
                            try {

                                showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )

                                // The error body is expected to be JSON with a "message" field. A
                                // missing body or bad JSON goes to the catch, which shows the
                                // exception text or a generic message.
                                val errorBody = response.errorBody()!!.string()
                                val jsonObject = JSONObject(errorBody)
                                if (isAdded) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jsonObject.getString("message"), context
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage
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


    private fun saveAccount(context: Context) {
        showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = buildApi(Api::class.java)
        api.saveAccount(getAuthHeaderLoggedIn(context, true), accountData)
            .enqueue(object : Callback<AccountModel> {
                override fun onFailure(call: Call<AccountModel>, t: Throwable) {
                    if (!isAdded) return

                    showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (requireContext().isOnline()) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message!!, context
                        )
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                }

                override fun onResponse(
                    call: Call<AccountModel>,
                    response: Response<AccountModel>
                ) {
                    if (!isAdded) return

                    showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                    when (response.code()) {
                        200 -> {
                            val account = response.body()
                            if (account != null) {

                                // Must run before accountData is replaced. currentLanguage was
                                // taken from accountData.language just before the request.
                                if (currentLanguage != account.language) {
                                    saveLanguage()
                                }

                                accountData = account
                                mActivity.getDataFromAccount(accountData)
                                mActivity.setReloadMenu(true)

                                mActivity.toggleAccount(mActivity)

                                // Rebuilds the form from the account the server returned.
                                initRegistrationFields()
                            }
                        }

                        401 -> {
                            if (mActivity.isFinishing.not()) {
                                // A 401 recreates the activity unless it is already finishing.
                                mActivity.recreate()
                            }
                        }
                        else -> {
                            try {
                                val errorBody = response.errorBody()!!.string()
                                val jsonObject = JSONObject(errorBody)
                                if (isAdded) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jsonObject.getString("message"), context
                                    )
                                }
                                // Reloads the account from the server after the error is shown,
                                // replacing the locally edited values. This runs only when the
                                // error body parsed.
                                getAccount(mActivity)
                            } catch (e: Exception) {
                                if (isAdded) {
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage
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

    private fun saveAccountData() {
        try {
            // If the text in field 7 or 9 is not in the names list, indexOf gives -1 and the
            // lookup throws. A non-numeric field 6 also throws. Either way the empty catch ends
            // the method and saveAccount is never called.
            accountData.apply {

                lastName = fields?.get(1)?.text?.trim()
                firstName = fields?.get(2)?.text?.trim()
                secondName = fields?.get(3)?.text?.trim()
                identityCode = fields?.get(4)?.text
                // Qualified because inside apply a bare birthDate refers to the account's own
                // property.
                birthDate = this@ProfileNewFragment.birthDate
                // Fall back to the photo already stored on the account
                if (fileId == null) {
                    fileId = photoId
                }
                // If neither fileId nor photoId is set, both stay null.
                photoId = fileId
                sexId = fields?.get(6)?.text?.toInt()
                // regionIds, regionNames and regions are parallel lists, so one index must point
                // to the same region in each.
                ateId =
                    regionIds[regionNames.indexOf(fields?.get(7)?.text.toString())]
                ate = regions[regionNames.indexOf(fields?.get(7)?.text.toString())]
                address = fields?.get(8)?.text
                // Must be read before language is overwritten below. Throws if the account has no
                // language, which skips the save.
                currentLanguage = language!!
                language =
                    languagesIds[languagesNames.indexOf(fields?.get(9)?.text.toString())]
                languageName =
                    languages[languagesNames.indexOf(fields?.get(9)?.text.toString())].name
            }

            saveAccount(mActivity)
        } catch (e: Exception) {

        }
    }

    // Asks for confirmation, then applies the newly selected language to the app
    private fun saveLanguage() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
        // Not cancelable, so the dialog closes only through OK.
        builder.setCancelable(false)
        builder.setTitle(R.string.Attention)
        builder.setMessage(getString(R.string.instructions_will_be_in_selected_language))
        builder.setPositiveButton("OK") { _, _ ->
            mActivity.setLanguage(languagesNames.indexOf(fields?.get(9)?.text.toString()))
            mActivity.setLocale(
                languagesIds[languagesNames.indexOf(fields?.get(9)?.text.toString())]
            )
        }
        builder.show()
    }

    private var fileId: Int? = null
    private fun saveNewOutputFile(fileName: String, requestCode: Int): File {

        val dir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // No separator sits between the id and fileName. A null id gives "account_null" followed
        // by the name.
        val outputFile = File(dir.path + File.separator + "account_${accountData.id}" + fileName)
        return outputFile
    }

    private fun setAddContactBehavior() {
        requireView().findViewById<ImageView>(R.id.imgAddContact).setSafeOnClickListener {
            val intent = Intent(mActivity, ContactActivity::class.java)
            if (accountData.id != null) {
                // Here the id is put as a number and only when present. FamilyActivity instead
                // receives it as a String, or null.
                intent.putExtra("accountId", accountData.id)
            }
            intent.putExtra("mode", "add")
            startActivity(intent)
        }
    }

    private fun setAddFamilyBehavior() {
        requireView().findViewById<ImageView>(R.id.imgAddFamily).setSafeOnClickListener {
            val intent = Intent(mActivity, FamilyActivity::class.java)
            intent.putExtra("accountId", accountData.id?.toString())
            intent.putExtra("mode", "add")
            startActivity(intent)
        }
    }
}
