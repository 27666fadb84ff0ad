package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.model.account.VerifyContactModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.dictionary.SexModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import h.g_2
import java.io.File

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileNewFragment : Fragment(),   ProfileListDialogFragment.Listener,
    FamilyDialogFragment.Listener {
    private var mView: View? = null
    lateinit var mActivity: MainActivity
    var accountData: AccountModel = AccountModel()
    private var currentLanguage = -1
    private var isEditMode = false
    var sexesNames = mutableListOf<String>()
    var regionNames = mutableListOf<String>()
    var languagesNames = mutableListOf<String>()
    var sexesIds = mutableListOf<Int>()
    var regionIds = mutableListOf<Int>()
    var languagesIds = mutableListOf<Int>()
    var regions = listOf<AteModel>()
    var sexes = listOf<SexModel>()
    var languages = listOf<LanguageModel>()
    private var birthDate = ""
    private var fields = mutableListOf<SignUpFieldsModel>()
    private var mimeType = ""
    private var file: File? = null
    private var mMenu: Menu? = null
    private var alert: androidx.appcompat.app.AlertDialog? = null
    private var contactVerifyType: Int? = null
    private var fileId: Int? = null

    /**
     * The id and name lists are cleared in place, so anything holding these same list objects sees
     * them empty. The read-only dictionary lists are replaced with new empty lists instead.
     */
    private fun clearData() {
        sexes = ArrayList()
        languages = ArrayList()
        regions = ArrayList()
        fields = ArrayList()
        sexesIds.clear()
        sexesNames.clear()
        regionIds.clear()
        regionNames.clear()
        languagesNames.clear()
        languagesIds.clear()
    }


    /**
     * Only a RESULT_OK result that carries a URI is used, and only its MIME type is recorded.
     */
    private val startForResult = registerForActivityResult(g_2()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                mimeType = requireActivity().contentResolver.getType(uri)!!
            }
        }
    }

    /**
     * it is the id of the contact being verified and is copied into the request model.
     */
    private fun confirmContact(it: Long) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val et = EditText(requireContext())
        et.isSingleLine = true
        et.maxLines = 1
        et.setBackgroundResource(R.drawable.edit_text_bg)
        et.gravity = Gravity.TOP or Gravity.LEFT
        et.inputType = InputType.TYPE_CLASS_NUMBER
        // Input is limited to at most 6 characters from the numeric keyboard.
        et.filters = arrayOf(InputFilter.LengthFilter(6))
        et.setPadding(
            resources.getDimensionPixelSize(R.dimen.padding_verify_code),
            resources.getDimensionPixelSize(R.dimen.padding_verify_code),
            resources.getDimensionPixelSize(R.dimen.padding_verify_code),
            resources.getDimensionPixelSize(R.dimen.padding_verify_code)
        )
        et.isHorizontalScrollBarEnabled = false
        et.hint = getString(R.string.enter_verify_code_hint)
        et.textSize = 14.toFloat()
        et.setTextColor(ResourcesCompat.getColor(resources, R.color.colorGrey, null))
        // The EditText is wrapped in a FrameLayout so the margins set below are applied by its
        // parent layout.
        val fl = FrameLayout(requireContext())
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dp20)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dp20)
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dp20)
        et.layoutParams = params
        fl.addView(et)
        // contactVerifyType picks the prompt: 1 is email, 2 is phone, 3 is mobile. Null or any
        // other value falls back to the generic verify text.
        val message = when (contactVerifyType) {
            1 -> getString(R.string.message_verify_email)
            2 -> getString(R.string.message_verify_phone1)
            3 -> getString(R.string.message_verify_mobile)
            else -> getString(R.string.verify_contact)
        }
        builder.setView(fl)
        // Back and outside touches do not close the dialog, so only the two buttons end it.
        builder.setCancelable(false)
        builder.setTitle(R.string.Attention)
        builder.setMessage(message)
        // The entered text is sent unchecked as the verify code, together with the contact id this
        // dialog was opened for, so an empty or short code still reaches the server.
        builder.setPositiveButton(getString(R.string.Ok)) { di, i ->
            val model = VerifyContactModel()
            model.contactId = it
            model.verifyCode = et.text.toString()
            verifyContact(model, requireContext())
        }
        // The negative button only closes the dialog and sends nothing.
        builder.setNegativeButton(R.string.no) { _, _ ->

        }
        alert = builder.create()
        alert!!.show()
    }

    /**
     * The dialog asks for a yes/no confirmation before contactId and value are passed to the
     * action chosen by type.
     */
    fun createTwoButtonAlertDialog(
        title: String,
        message: String,
        appContext: Context,
        contactId: Long,
        value: String,
        type: String
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(appContext)
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setMessage(message)
        // type selects between making the contact primary and deleting it
        builder.setPositiveButton("Да") { _, _ ->
           if(type == "setPrimaryContact")
            // Only the exact string "setPrimaryContact" makes the contact primary. Every other
            // type value, including a misspelled one, deletes the contact.
            setPrimaryContact(contactId, value, appContext)
           else
            deleteContact(contactId, value, appContext)
        }
        builder.setNegativeButton("Нет") { _, _ ->
        }
        builder.show()
    }


    /**
     * The request uses the logged-in auth header.
     */
    private fun deleteAccount(appContext: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val call =
            RemoteDataSource.buildApi(Api::class.java).deleteAccount(
                AuthToken.getAuthHeaderLoggedIn(appContext, true)
            )
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // The response can arrive after the fragment is detached, when requireView() and
                // getString() would throw, so nothing runs then. The progress indicator is then
                // left as it is.
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                when {
                    // A 200 means the account is gone, so the app is exited instead of the screen
                    // being refreshed.
                    response.code() == 200 -> {
                        mActivity.exitFromApp()
                    }
                    // A 401 recreates the activity rather than showing an error. The call is
                    // skipped while the activity is already finishing.
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        try {
                            // The error body is read as JSON with a "message" field. A null body,
                            // non-JSON text or a missing key all throw into the catch below, which
                            // shows the exception text or the generic retry message instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded()) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    appContext
                                )
                            }
                        } catch (e: Exception) {
                            if (!isAdded()) return
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                appContext
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!isAdded) return
                // The failure message depends on connectivity. When offline the generic network
                // error is shown; otherwise the throwable's own message is shown.
                if (isOnline(requireContext())) {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), t.message!!,
                        appContext
                    )
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), getString(R.string.s_network_error),
                        appContext
                    )
                }

            }
        })
    }

    private fun deleteContact(contactId: Long, value: String, appContext: Context) {
        // The progress indicator is shown before the request and hidden in both callbacks, but
        // only while the fragment is still attached.
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val call =
            RemoteDataSource.buildApi(Api::class.java).deleteContact(
                AuthToken.getAuthHeaderLoggedIn(appContext, true),contactId
            )
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                when {
                    response.code() == 200 -> {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), "Удаление завершено успешно",
                            appContext
                        )
                        // The account is reloaded after a successful delete, so the shown contacts
                        // match the server.
                        getAccount(mActivity) }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded()) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    appContext
                                )
                            }
                        } catch (e: Exception) {
                            if (!isAdded()) return
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                appContext
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), t.message!!,
                        appContext
                    )
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), getString(R.string.s_network_error),
                        appContext
                    )
                }

            }
        })
    }

    private fun deleteFamilyItem(contactId: Long, appContext: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val call =
            RemoteDataSource.buildApi(Api::class.java).deleteFamilyItem(
                AuthToken.getAuthHeaderLoggedIn(appContext, true),contactId
            )
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                when {
                    response.code() == 200 -> {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention), "Удаление завершено успешно",
                            appContext
                        )
                        // The account is reloaded after a successful removal, so the family list
                        // matches the server.
                        getAccount(mActivity) }
                    else -> {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded()) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    appContext
                                )
                            }
                        } catch (e: Exception) {
                            if (!isAdded()) return
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                appContext
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), t.message!!,
                        appContext
                    )
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), getString(R.string.s_network_error),
                        appContext
                    )
                }

            }
        })
    }

    enum class Name {
        INFO, REGION, SEX, LANGUAGE, CHANGE_EMAIL, CHANGE_PHONE, FAMILY, WEDDING
    }
}

data class CardItem(
    val id: Int,
    val title: String,
    val value: String
)
