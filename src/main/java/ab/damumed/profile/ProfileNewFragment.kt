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
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.File
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ab.damumed.model.file.FileDataModel
import android.content.Intent
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.ResponseBody
import ab.damumed.utils.SwipeController
import ab.damumed.utils.SwipeControllerActions
import ab.damumed.utils.copyInputStreamToFile
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ab.damumed.model.patientFile.PatientFileItemModel
import ab.damumed.utils.TinyDB
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import ab.damumed.network.RemoteDataSource.Companion.buildApi
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import java.util.ArrayList
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.profile.verify.VerifyTourActivity
import android.app.DatePickerDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ab.damumed.login.PincodeActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import ab.damumed.utils.MaterialSpinner.MaterialSpinner
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.RatingBar
import ab.damumed.model.account.ContactModel
import ab.damumed.model.account.FamilyModel


/**
 * Implements the listeners of FamilyDialogFragment and ProfileListDialogFragment so those dialogs
 * can report back to this fragment.
 * Profile screen; also receives callbacks from FamilyDialogFragment and ProfileListDialogFragment.
 * Implements both dialog listeners so this fragment receives the callbacks from
 * FamilyDialogFragment and ProfileListDialogFragment.
 * Profile screen that lists SignUpFieldsModel rows through RegistrationAdapter. It also acts as
 * listener for the family and profile-list dialogs.
 */
class ProfileNewFragment : Fragment(),   ProfileListDialogFragment.Listener,
    FamilyDialogFragment.Listener {
    /**
     * Keeps the layout inflated in onCreateView; the rest of the class reaches its views through
     * requireView() instead of this field.
     */
    private var mView: View? = null
    /**
     * Must be set before onStart, which reads it. Otherwise an
     * UninitializedPropertyAccessException is thrown.
     * Must be assigned before any method that shows progress or calls back into the activity;
     * reading it earlier throws.
     */
    lateinit var mActivity: MainActivity
    /**
     * Starts as an empty AccountModel and is replaced wholesale by the body of a successful
     * getAccount, getAccountForVerify or saveAccount. saveAccountData edits it in place before
     * sending, so after a network failure during saveAccount it still holds the unsent edits until
     * the next getAccount replaces it.
     */
    var accountData: AccountModel = AccountModel()
    /**
     * Language id the account had just before the latest saveAccountData. saveAccount compares it
     * with the language in the server reply to decide whether to offer switching the app language.
     * saveAccount is called only from saveAccountData, which sets this first, so the -1 start
     * value is not what gets compared there.
     */
    private var currentLanguage: Int? = -1
    /**
     * Read by RegistrationAdapter at bind time: rows are editable only while this is true, and
     * several row kinds also need account status 0. It is toggled by the edit and cancel menu
     * items, and each change is followed by notifyDataSetChanged so that already bound rows pick
     * up the new state.
     */
    private var isEditMode = false
    /**
     * Display names for the sex spinner; sexesIds holds the matching ids at the same index. The
     * spinner and saveAccountData translate between name and id with indexOf, so both lists must
     * be filled in the same order, e.g. name at index 1 belongs to sexesIds[1].
     */
    var sexesNames = mutableListOf<String>()
    /**
     * Region names shown in the spinner, parallel to regionIds and to regions: saveAccountData
     * uses the index of the chosen name in this list to pick both the id and the AteModel.
     */
    var regionNames = mutableListOf<String>()
    /**
     * Language names, parallel to languagesIds and languages; saveAccountData and saveLanguage
     * both look up the chosen name here and use its index in the other lists.
     */
    var languagesNames = mutableListOf<String>()
    var sexesIds = mutableListOf<Int>()
    var regionIds = mutableListOf<Int>()
    var languagesIds = mutableListOf<Int>()
    /**
     * Region models in the same order as regionNames; saveAccountData assigns the entry at the
     * chosen name's index to accountData.ate.
     */
    var regions = listOf<AteModel>()
    var sexes = listOf<SexModel>()
    var languages = listOf<LanguageModel>()
    /**
     * Birth date in the form sent to the server. initRegistrationFields resets it from the account
     * (empty when null), showDateTimePicker overwrites it with e.g. 1990-03-05T00:00:00, and
     * saveAccountData copies it into accountData; the dd.MM.yyyy text in the date row itself is
     * not what gets saved.
     */
    private var birthDate = ""
    /**
     * Editable field rows; showDateTimePicker writes into them by index.
     * Read by position: 1-4 are the names and identity code, 6 is sex, 7 is region, 8 is address
     * and 9 is language.
     */
    private var fields = mutableListOf<SignUpFieldsModel>()
    /**
     * Content type reported by the content resolver for the image picked from the gallery;
     * loadFile uses it as the media type of the upload part.
     */
    private var mimeType: String? = ""
    /**
     * Local copy of the picked image written by onSelectFromGalleryResult; loadFile reads it for
     * the upload.
     */
    private var file: File? = null
    /**
     * Set in onCreateOptionsMenu. onOptionsItemSelected and onMenuItemClicked both read the edit
     * and cancel items from it, so both depend on the menu having been created first.
     */
    private lateinit var mMenu: Menu
    /**
     * Holds the last dialog built by confirmContact.
     */
    private var alert: androidx.appcompat.app.AlertDialog? = null
    /**
     * Filled from the Int body of forVerifyContact's reply right before confirmContact runs;
     * confirmContact picks its prompt text from it.
     */
    private var contactVerifyType: Int? = null
    /**
     * Null until saveAccountData copies accountData.photoId into it; from then on every save sends
     * this value as photoId.
     */
    private var fileId: Int? = null

    /**
     * Empties the dictionary data and the field rows before initViews requests them again. The id
     * and name lists are cleared in place, so the same list objects stay referenced, while the
     * model lists and fields receive new empty lists. Until the dictionary callbacks refill them,
     * a spinner bound in the meantime gets no items and saveAccountData finds no match for any
     * chosen name.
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
     * Shows a modal prompt for the verification code of the contact with id it. OK sends the typed
     * code through verifyContact; No only closes the dialog. The dialog is not cancelable, so one
     * of the two buttons has to be pressed. forVerifyContact calls this once the server has
     * answered with contactVerifyType.
     */
    private fun confirmContact(it: Long) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val et = EditText(requireContext())
        et.isSingleLine = true
        et.maxLines = 1
        et.setBackgroundResource(R.drawable.edit_text_bg)
        et.gravity = Gravity.TOP or Gravity.LEFT
        et.inputType = InputType.TYPE_CLASS_NUMBER
        // Digits only and at most 6 characters; the length is not checked again on OK, so a
        // shorter or empty code is still sent to the server.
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
        // The EditText is placed inside a FrameLayout so that the margins set on its
        // FrameLayout.LayoutParams take effect within the dialog's custom view.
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
        // contactVerifyType picks the prompt: 2 is a code sent by SMS (phone), 3 by e-mail, as
        // ContactActivity reads it. Null or any other value falls back to the generic verify text.
        val message = when (contactVerifyType) {
            3 -> getString(R.string.message_verify_email)
            2 -> getString(R.string.message_verify_phone1)
            // Type 1 has its own prompt as well.
            1 -> getString(R.string.message_verify_mobile)
            else -> getString(R.string.verify_contact)
        }
        builder.setView(fl)
        builder.setCancelable(false)
        builder.setTitle(R.string.Attention)
        builder.setMessage(message)
        // The contact id comes from confirmContact's parameter; the code is sent exactly as typed,
        // without trimming.
        builder.setPositiveButton(getString(R.string.Ok)) { di, i ->
            val model = VerifyContactModel()
            model.contactId = it
            model.verifyCode = et.text.toString()
            verifyContact(model, requireContext())
        }
        builder.setNegativeButton(R.string.no) { _, _ ->

        }
        alert = builder.create()
        alert!!.show()
    }

    /**
     * Asks for confirmation before acting on a contact. type selects the action: exactly
     * "setPrimaryContact" calls setPrimaryContact, and any other string, including an empty one,
     * calls deleteContact. value is passed on to both, but only setPrimaryContact shows it in its
     * success text. The dialog is not cancelable, so the user must pick one of the two buttons.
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
            setPrimaryContact(contactId, value, appContext)
           else
            deleteContact(contactId, value, appContext)
        }
        builder.setNegativeButton("Нет") { _, _ ->
        }
        builder.show()
    }


    /**
     * Deletes the signed-in account on the server; reached from the delete-account menu option
     * after its confirmation dialog. 200 hands control to mActivity.exitFromApp, 401 recreates the
     * activity unless it is already finishing, and any other code shows the message field of the
     * JSON error body. A missing body, non-JSON text or a JSON object without message throws
     * inside the try and the catch shows the exception text or the generic try-later string
     * instead.
     */
    private fun deleteAccount(appContext: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val call =
            RemoteDataSource.buildApi(Api::class.java).deleteAccount(
                AuthToken.getAuthHeaderLoggedIn(appContext, true)
            )
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // A reply can arrive after the fragment has left its activity; requireView and
                // getString would then throw, so the callback stops here without touching the
                // progress indicator.
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                when {
                    response.code() == 200 -> {
                        mActivity.exitFromApp()
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        try {
                            // The !! on errorBody deliberately lands in the catch below when there
                            // is no error body, so both failure shapes end in a one-button dialog.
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

            // Transport failure with no HTTP response: if the device still reports a connection
            // the throwable's message (or the try-later text) is shown, otherwise the fixed
            // network-error text.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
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

    /**
     * Deletes one contact by id, called from the contacts swipe action and from
     * createTwoButtonAlertDialog. On 200 it shows a fixed confirmation text and calls getAccount,
     * whose rebuild gives the contacts list a new adapter without the deleted entry. value is not
     * used by the request.
     */
    private fun deleteContact(contactId: Long, value: String, appContext: Context) {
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
                        // Reloading is what removes the row from the screen; nothing here edits
                        // the adapter's list directly.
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
                        getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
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

    /**
     * Deletes a family entry by id and reloads the account on 200. This callback has no 401
     * branch, so an expired session goes through the generic error path and shows whatever message
     * the error body carries.
     */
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
                        getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later),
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


    /**
     * Request code for the gallery pick; onActivityResult matches the same value as the literal
     * 55, so the two have to change together.
     */
    private val RC_GALLERY = 55

    /**
     * Removes the profile photo by sending a FileDataModel with fileType 1, and on 200 calls
     * getAccount so initRegistrationFields rebuilds the photo area from the fresh account data.
     * Chosen from the popup built by showProfileImgDialog.
     */
    private fun deleteFile() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, requireActivity())

        val model = FileDataModel()
        model.fileType = 1

        RemoteDataSource.buildApi(Api::class.java)
            .deleteFamilyItemFile(AuthToken.getAuthHeaderMultipartLoggedIn(requireContext(), true), model)
            .enqueue(object : Callback<ResponseBody?> {
                // On failure this method shows the throwable's message directly, without the
                // online/offline distinction the other callbacks make.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            requireContext()
                        )
                    }
                }

                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())
                    if (response.code() == 200) {
                        if (!isAdded) {
                            return
                        }
                        try {
                            // getAccount calls requireView and can throw if the view is gone; the
                            // catch only logs that.
                            getAccount(requireContext())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Asks the server to send a verification code for a contact; the reply body is an Int that is
     * stored in contactVerifyType. The value must be stored before confirmContact runs, because
     * the prompt text is chosen from it. A null body leaves contactVerifyType null, which gives
     * the generic verify prompt.
     */
    fun forVerifyContact(contactId: Long, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java)
            .forVerifyContact(AuthToken.getAuthHeaderLoggedIn(context, true), contactId)
            .enqueue(object : Callback<Int?> {
                override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                    if (!isAdded) {
                        return
                    }

                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (response.code() == 200) {
                        if (!isAdded) {
                            return
                        }

                        // Order matters: confirmContact reads this field while building its
                        // message.
                        contactVerifyType = response.body()
                        confirmContact(contactId)
                    } else {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Int?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                context
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }
                }
            })
    }

    private fun galleryIntent() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"

        // Verify that the intent will resolve to an activity
        if (galleryIntent.resolveActivity(mActivity.packageManager) != null) {
            startActivityForResult(galleryIntent, RC_GALLERY)
        } else {
            startActivityForResult(Intent.createChooser(galleryIntent, ""), RC_GALLERY)
        }
    }


    /**
     * Loads the account; it is the common refresh step after the contact, family, photo and
     * verification actions. On 200 the body becomes accountData, is handed to the activity, sets
     * the status label and drives initRegistrationFields, which rebuilds every row and list. 401
     * recreates the activity; other codes show the error message from the JSON body.
     */
    fun getAccount(context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java)
            .getAccount(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<AccountModel?> {
                override fun onResponse(call: Call<AccountModel?>, response: Response<AccountModel?>) {
                    if (!isAdded) {
                        return
                    } else {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (response.code() == 200) {
                            accountData = response.body()!!
                            mActivity.getDataFromAccount(accountData)
                            // Status label: exactly 0 shows the not-verified text; null or any
                            // other value, e.g. 10, shows the checked text.
                            if (accountData.status == null || accountData.status!!.toInt() != 0) {
                                requireView().findViewById<View>(R.id.txtStatus)
                                    .let {
                                        (it as TextView).text = getString(R.string.nav_drawer_checked)
                                    }
                            } else {
                                requireView().findViewById<View>(R.id.txtStatus)
                                    .let {
                                        (it as TextView).text = getString(R.string.not_verified)
                                    }
                            }
                            // Rebuild runs only after accountData has been replaced, since every
                            // row and adapter is built from it.
                            initRegistrationFields()
                        } else if (response.code() == 401) {
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        context
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        context
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AccountModel?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                context
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }
                }
            })
    }

    /**
     * Re-reads the account after verifyAccount reported success. Only status 10 is acted on: the
     * account is stored and handed to the activity, initViews reloads everything, the activity's
     * account state is toggled and pullAccount asks the server for fresh data. For any other
     * status only the progress indicator is hidden and the screen keeps its current data.
     */
    private fun getAccountForVerify(context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java)
            .getAccount(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<AccountModel?> {
                override fun onResponse(call: Call<AccountModel?>, response: Response<AccountModel?>) {
                    if (!isAdded) {
                        return
                    }

                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (response.code() == 200) {
                        val model = response.body()!!

                        if (model.status != null && model.status == 10) {
                            accountData = model
                            mActivity.getDataFromAccount(accountData)
                            initViews()
                            mActivity.toggleAccount(mActivity)
                            pullAccount(requireContext())
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        try {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded){
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded){
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AccountModel?>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                    } else {
                        createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                    }
                }
            })
    }

    /**
     * Downloads the profile photo and caches it in saved_files. The id parameter only names the
     * cache file; the request itself asks for the signed-in account's photo. Writing the stream
     * and showing the result are handed to copyInputStreamToFile with a ProfileImageAction for
     * this fragment and file. On any error the initials view is made visible as the fallback.
     */
    private fun getFile(id: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getAccountPhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    // isSuccessful covers the whole 2xx range, not only 200.
                    if (response.isSuccessful) {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        val contentType: String? = response.headers()["Content-Type"]
                        // Extension from the Content-Type header: image/bmp gives .bmp, image/jpeg
                        // .jpg, image/png .png, image/gif .gif, and anything else, including a
                        // missing header, .jpg.
                        val extension = when {
                            contentType.equals("image/bmp") -> ".bmp"

                            contentType.equals("image/jpeg") -> ".jpg"

                            contentType.equals("image/png") -> ".png"

                            contentType.equals("image/gif") -> ".gif"

                            else -> ".jpg"
                        }


                        // Example: account id 7, photo id 42 and image/png give
                        // saved_files/account_7_42.png.
                        var file: File = saveNewOutputFile(extension, id)

                        try {
                            val stream = response.body()?.byteStream()

                            if (stream != null) {
                                copyInputStreamToFile(
                                    file,
                                    stream,
                                    ProfileImageAction(this@ProfileNewFragment, file)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Only a 401 recreates the activity; other error codes fall through to the
                        // initials fallback.
                        if (response.code() == 401) {
                            if (!mActivity.isFinishing)
                                mActivity.recreate()
                        } else {
                            try {
                                // The error body is parsed but its message is never shown; parsed
                                // or not, the result is the same visible initials view.
                                val errJsonObject = JSONObject(response.errorBody()!!.string())

                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
                                }
                            } catch (e: java.lang.Exception) {
                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
                    }
                }
            })


    }

    /**
     * Builds two initials: the first character of the string and the character right after its
     * first space, e.g. "Abc Def" gives "AD". With no space indexOf returns -1, so both substrings
     * are the first character and "Abc" gives "AA". An empty string, or one whose first space is
     * its last character, throws StringIndexOutOfBoundsException.
     */
    internal fun getPersonShortName(personLastnameFirstnameMiddlename: String): String {
        val arr = personLastnameFirstnameMiddlename.indexOf(" ")
        return personLastnameFirstnameMiddlename.substring(
            0,
            1
        ) + personLastnameFirstnameMiddlename.substring(
            arr + 1,
            arr + 2
        )
    }

    /**
     * Shows the progress indicator and requests the language dictionary; the reply goes to
     * LanguagesCallback, which is given this fragment. This, getRegions and getSexes run side by
     * side from initViews, so their replies can arrive in any order.
     */
    private fun getLanguages() {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true, mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getLanguages(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(LanguagesCallback(this))
    }

    /**
     * Path of the cached downloaded photo: saved_files/account_<id>_<photoId>.jpg under the app's
     * files directory, creating the directory when it is missing. initRegistrationFields checks
     * whether this file exists to decide between showing it and downloading again. Account 7 with
     * photo 42 gives account_7_42.jpg; a null id or photoId becomes the text null in the name.
     */
    private fun getNewOutputFile(): File {
        var mediaStorageDir: File? = null


        mediaStorageDir = File(mActivity.filesDir?.absolutePath, "saved_files")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        val fileName: String = "account_" + accountData.id + "_" + accountData.photoId
        val path: String = mediaStorageDir.path + File.separator + fileName + ".jpg"

        return File(path)
    }

    /**
     * Path for the re-encoded gallery pick: saved_files/account_<id>.jpg. It carries no photo id,
     * so every new pick for the same account overwrites the previous file.
     */
    private fun getOutputFile(): File {
        var mediaStorageDir: File? = null


        mediaStorageDir = File(mActivity.filesDir?.absolutePath, "saved_files")

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        val fileName: String = "account_" + accountData.id
        val path: String = mediaStorageDir.path + File.separator + fileName + ".jpg"

        return File(path)
    }

    private fun getPhone(): String? {
        var returnPhone = ""
        mActivity.accountData.contacts!!.forEach {
            if (it.contactType.toString() == "1" && it.isPrimary) { //телефон && основной
                return it.value
            }
            if (it.contactType.toString() == "1" && returnPhone == "") returnPhone = it.value
        }

        return if (returnPhone != "") returnPhone
        else null
    }

    /**
     * Shows the progress indicator and requests the region dictionary; the reply goes to
     * RegionsCallback, which is given this fragment.
     */
    private fun getRegions() {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true, mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getRegions(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(RegionsCallback(this))
    }

    /**
     * Shows the progress indicator and requests the sex dictionary; the reply goes to
     * SexesCallback, which is given this fragment.
     */
    private fun getSexes() {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi), true, mActivity
        )

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getSexes(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(SexesCallback(this))
    }

    /**
     * Asks the server to hide a family entry, the "deny" choice in onItemClicked, and reloads the
     * account on 200. There is no 401 branch, so an expired session ends in the generic error
     * dialog.
     */
    private fun hideFamilyItem(id: Long, context: Context) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.hideFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), id)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (response.code() == 200) {
                            //Удалено и обновлено
                            getAccount(mActivity)
                        } else {
                            try {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                                val errJsonObject = JSONObject(response.errorBody()!!.string())

                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        errJsonObject.getString("message"),
                                        context
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        context
                                    )
                                }
                            }

                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)


                        if (requireContext().isOnline()) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                context
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }

                }
            })
    }

    /**
     * Prepares the contacts list once per view: a vertical layout manager, a divider and a swipe
     * gesture. The swipe's right button deletes the contact at that position at once through
     * deleteContact, without createTwoButtonAlertDialog's confirmation. The adapter itself is
     * attached later by initRegistrationFields, and the same swipe controller instance is passed
     * to ContactsSwipeDecoration.
     */
    private fun initContactsRV() {
        requireView().findViewById<RelativeLayout>(R.id.viewContactsTitle).visibility = View.VISIBLE

        val viewManager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvContacts).apply {
            layoutManager = viewManager
        }

        val swipeController = SwipeController(object : SwipeControllerActions() {
            override fun onRightClicked(position: Int) {
                // Reads the current accountData on each swipe, so positions refer to the latest
                // loaded contacts; a null list or a null entry at that position does nothing.
                accountData.contacts?.let { adapter ->
                    adapter[position]?.let { deleteContact(accountData.contacts!![position].id, it.value, mActivity) }
                }
            }
        }, getString(R.string.delete))

        ItemTouchHelper(swipeController).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvContacts))

        requireView().findViewById<RecyclerView>(R.id.rvContacts).addItemDecoration(
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rvContacts).context,
                (requireView().findViewById<RecyclerView>(R.id.rvContacts).layoutManager as LinearLayoutManager).orientation
            ).apply {
                ContextCompat.getDrawable(mActivity, R.drawable.rv_divider)?.let { this.setDrawable(it) }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.rvContacts).addItemDecoration(
            ContactsSwipeDecoration(
                swipeController
            )
        )
    }

    /**
     * Same setup as initContactsRV for the family list: vertical layout, divider, and a swipe
     * whose right button deletes the entry through deleteFamilyItem with no confirmation. The
     * adapter is attached later by initRegistrationFields.
     */
    private fun initFamilyRV() {
        requireView().findViewById<RelativeLayout>(R.id.viewFamilyTitle).visibility = View.VISIBLE

        val viewManager = LinearLayoutManager(mActivity)


        requireView().findViewById<RecyclerView>(R.id.rvFamily).apply {
            layoutManager = viewManager
        }

        val swipeController = SwipeController(object : SwipeControllerActions() {
            override fun onRightClicked(position: Int) {
                // A null family list, entry or id skips the delete; otherwise the Int id is
                // widened to Long for the request.
                accountData.family?.let {
                    it[position]?.id?.toLong()
                        ?.let { id -> deleteFamilyItem(id, mActivity) }
                }
            }
        }, getString(R.string.delete))

        ItemTouchHelper(swipeController).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvFamily))

        requireView().findViewById<RecyclerView>(R.id.rvFamily).addItemDecoration(
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rvFamily).context,
                (requireView().findViewById<RecyclerView>(R.id.rvFamily).layoutManager as LinearLayoutManager).orientation
            ).apply {
                ContextCompat.getDrawable(mActivity, R.drawable.rv_divider)?.let { this.setDrawable(it) }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.rvFamily).addItemDecoration(
            FamilyRvDecoration(
                swipeController
            )
        )
    }

    /**
     * Rebuilds the screen from accountData. For the photo: a cached file for the current photoId
     * is shown directly, no photoId shows initials over a placeholder, and a photoId without a
     * cached file shows initials and starts getFile. Then a new fields list of eleven rows is
     * built in fixed order, with index 0 the account name, 5 the birth date in display form and 10
     * an empty footer row, and new adapters are attached for the profile, contacts, family and
     * supervisors lists.
     */
    private fun initRegistrationFields() {
        if (!isAdded) {
            return
        }
        // Glide is told to skip both caches, so a new photo written under the same path is read
        // again rather than served from memory.
        if (accountData.photoId != null && getNewOutputFile()?.exists() == true) {
            if (requireView().findViewById<ImageView>(R.id.imgProfile) == null) {
            } else {
                requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.GONE
                Glide.with(mActivity).load(getNewOutputFile()?.absolutePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).circleCrop()
                    .into(requireView().findViewById<ImageView>(R.id.imgProfile))
            }
        } else if (accountData.photoId == null) {
            // No photo: initials built from last and first name, and the placeholder drawable in
            // the round image.
            requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtShortFullname).text = getPersonShortName(
                "${accountData.lastName?.trim() + " "}${
                    accountData.firstName?.trim()
                }"
            )
            Glide.with(mActivity).load(R.drawable.unemployed_with_margin).circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(requireView().findViewById<ImageView>(R.id.imgProfile))
        } else {
            // A photo exists on the server but not locally: initials are shown until getFile has
            // saved and displayed it.
            requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtShortFullname).text = getPersonShortName(
                "${accountData.lastName?.trim() + " "}${
                    accountData.firstName?.trim()
                }"
            )
            getFile(accountData.photoId!!)
        }
        requireView().findViewById<RecyclerView>(R.id.rvProfile).layoutManager =
            LinearLayoutManager(mActivity)
        // A new list rather than a cleared one: the previous adapter keeps its old list, any
        // unsaved typing in it is discarded, and saveAccountData reads only this one.
        fields = ArrayList()
        birthDate = accountData.birthDate ?: ""
        // Row 0 holds the account name; the adapter never enables it for editing and
        // saveAccountData does not read it.
        fields?.add(SignUpFieldsModel(getString(R.string.fio), "EditText", accountData.accountName, "", ""))
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.ln),
                "EditText",
                accountData.lastName,
                "Поле Фамилия обязательно для заполнения",
                ""
            ))
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.fn),
                "EditText",
                accountData.firstName,
                "Поле Имя обязательно для заполнения",
                ""
            )
        )
        fields?.add(SignUpFieldsModel(getString(R.string.sn), "EditText", accountData.secondName, "", ""))
        fields?.add(SignUpFieldsModel(getString(R.string.identityCode), "EditTextIin", accountData.identityCode, "", ""))
        // Row 5 shows the formatted birth date; the value that is saved comes from the birthDate
        // field, which showDateTimePicker updates along with this row.
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.birthdate),
                "EditTextDate",
                accountData.formattedBirthDate,
                "Поле Дата рождения обязательно для заполнения",
                ""
            )
        )
        // With no sex set the text stays null.
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.gender_title),
                "SpinnerSex",
                accountData.sex?.id?.toString(),
                "Поле Пол обязательно для заполнения",
                ""
            )
        )
        fields?.add(
            SignUpFieldsModel(
                getString(R.string.region),
                "SpinnerRegions",
                accountData.ate?.name,
                "Поле Область обязательно для заполнения",
                ""
            )
        )
        fields?.add(SignUpFieldsModel(getString(R.string.registrationAddress), "EditTextAddress", accountData.address, "", ""))
        fields?.add(SignUpFieldsModel(getString(R.string.language), "SpinnerLanguage", accountData.languageName, "", ""))
        // Empty contentType maps to FOOTER_TYPE in the adapter, so this last row renders the
        // footer layout.
        fields?.add(SignUpFieldsModel("", "", "", "", ""))
        requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter =
            RegistrationAdapter(fields)
        // A null contacts or family list leaves that RecyclerView with no adapter, so it shows no
        // rows.
        requireView().findViewById<RecyclerView>(R.id.rvContacts).adapter =
            accountData.contacts?.let { ContactAdapter(it) }
        requireView().findViewById<RecyclerView>(R.id.rvFamily).adapter =
            accountData.family?.let { RelativeAdapter(it) }
        // initSupervisors runs first so the supervisors list has a layout manager by the time its
        // adapter is set.
        initSupervisors()
        requireView().findViewById<RecyclerView>(R.id.rvSupervisors).adapter =
            accountData.supervisors?.let { SupervisorAdapter(it) }
    }

    private fun initSupervisors() {
        // isEmpty() != false is true both for an empty list and for a null list, since null !=
        // false; either hides the whole supervisors block.
        if (accountData.supervisors?.isEmpty() != false) {
            requireView().findViewById<LinearLayout>(R.id.viewSupervisors).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewSupervisors).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvSupervisors).layoutManager =
                LinearLayoutManager(mActivity)
        }
    }

    /**
     * Full reload, run from onStart and after a successful verification. It clears the
     * dictionaries, starts four independent requests whose replies may arrive in any order, and
     * sets the click listeners for adding contacts, family members and a photo; each call sets the
     * listeners again.
     */
    private fun initViews() {
        clearData()
        getAccount(mActivity)
        getRegions()
        getSexes()
        getLanguages()
        setAddContactBehavior()
        setAddFamilyBehavior()
        setAddImageBehavior()
    }

    private fun loadFile() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        // A null file gives a null body and then a null part, so the request is sent without the
        // image.
        val fileBody = file?.let { RequestBody.create(mimeType?.toMediaTypeOrNull(), it) }
        // The part is named file0 and carries the file's own name, e.g. account_7.jpg.
        val fileImagePart = fileBody?.let { MultipartBody.Part.createFormData("file0", file?.name, it) }
        val api = RemoteDataSource.buildApi(Api::class.java)
        // The 1 and the empty PatientFileItemModel are passed as they are with the multipart auth
        // header.
        api.loadFile(AuthToken.getAuthHeaderMultipartLoggedIn(mActivity, true), fileImagePart, 1, PatientFileItemModel())
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (!isAdded) {
                        mActivity.onBackPressed()
                        return
                    }
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    // Runs for every response before the success check, so it sees both successful
                    // and failed replies.
                    AlertDialog.checkMessages(response.body(), response, mActivity)
                    if (response.isSuccessful) {
                        // On success the screen is left: the top back-stack entry is popped at
                        // once, or onBackPressed is used when the stack is empty.
                        if (mActivity.supportFragmentManager.backStackEntryCount > 0) {
                            mActivity.supportFragmentManager.popBackStackImmediate()
                        } else {
                            mActivity.onBackPressed()
                        }
                    } else {
                        Toast.makeText(mActivity, AlertDialog.checkErrors(response), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (!isAdded) {
                        return
                    }
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    Toast.makeText(mActivity, t.toString(), Toast.LENGTH_LONG).show()
                }
            })
    }

    private fun onMenuItemClickedLambda16(fragment: ProfileNewFragment, dialog: DialogInterface?, which: Int) {
        val tinyDB = TinyDB(fragment.requireContext())
        tinyDB.putString("encrypted_pin", "")
    }

    private fun onMenuItemClickedLambda20(fragment: ProfileNewFragment, dialog: DialogInterface?, which: Int) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.mActivity)
        builder.setCancelable(false)
        builder.setTitle(R.string.attention)
        builder.setMessage(fragment.getString(R.string.logout))
        builder.setPositiveButton(
            R.string.yes
        ) { _, _ -> fragment.deleteAccount(fragment.requireContext()) }
        builder.setNegativeButton(R.string.no) { dialog, which -> onMenuItemClickedLambda20Lambda19(dialog, which) }
        builder.setIcon(R.drawable.ic_alert)
        builder.show()
    }

    private fun onMenuItemClickedLambda20Lambda19(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Handles a picked image: reads its content type, decodes it to a bitmap, re-encodes it as
     * JPEG at quality 90, writes it to getOutputFile, shows it in the round profile image and
     * uploads it through loadFile. If the input stream cannot be opened, outputFile becomes null
     * and nothing is shown or uploaded. Any other exception is caught by the outer empty catch,
     * which ends the method silently.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        try {
            if (data != null) {
                if (data.data != null) {
                    mimeType = if (data.data == null) null else mActivity.contentResolver.getType(data.data!!)
                    var outputFile: File?
                    var bm: Bitmap? = null
                    val bytes = ByteArrayOutputStream()
                    try {
                        // The !! turns a null stream into a NullPointerException, which the outer
                        // catch swallows.
                        val imageStream = mActivity.contentResolver.openInputStream(data.data!!)!!
                        bm = BitmapFactory.decodeStream(imageStream)
                        try {
                            imageStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        bm?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
                        outputFile = getOutputFile()
                        // Write errors are only logged; outputFile keeps its path, so the display
                        // and upload below still run on whatever is on disk.
                        try {
                            outputFile!!.createNewFile()
                            val fo = FileOutputStream(outputFile)
                            fo.write(bytes.toByteArray())
                            fo.close()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        outputFile = null
                    }
                    // An empty path is used as the marker for the failed-open case above.
                    val sd = if (outputFile == null) "" else outputFile.absolutePath
                    if (sd != "") {
                        Glide.with(mActivity).load(sd)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).circleCrop()
                            .into(requireView().findViewById<ImageView>(R.id.imgProfile))
                        requireView().findViewById<TextView>(R.id.txtShortFullname).visibility = View.GONE
                        file = File(sd)
                        loadFile()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Asks the server to pull the account data again; used by the refresh menu option and by
     * getAccountForVerify. On 200 it shows the account-created toast and reloads through
     * getAccount; any other code shows the JSON error message or the exception text.
     */
    private fun pullAccount(context: Context) {
        showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = buildApi(Api::class.java)
        api.pullAccount(getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (!isAdded) return

                    showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (requireContext().isOnline()) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later), context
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
                            // The reload is what puts the pulled data on screen; this reply has no
                            // body of its own to read.
                            getAccount(requireContext())
                        }
                        else -> {
                            try {

                                showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )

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


    /**
     * Sends accountData as filled by saveAccountData. On 200 with a body it offers a language
     * switch when the language changed, adopts the reply as accountData, marks the activity menu
     * for reload, toggles the activity's account state and rebuilds the rows. A 200 with a null
     * body only hides the progress indicator. Other codes show the error and call getAccount so
     * the screen returns to the server's data.
     */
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
                            t.message ?: getString(R.string.s_error_try_later), context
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

                                // Example: currentLanguage 1 and a reply with language 2 open the
                                // switch dialog; equal values, including both null, do not.
                                if (currentLanguage != account.language) {
                                    saveLanguage()
                                }

                                accountData = account
                                mActivity.getDataFromAccount(accountData)
                                // The flag is left for MainActivity to act on when it next handles
                                // its menu.
                                mActivity.reloadMenu = true

                                mActivity.toggleAccount(mActivity)

                                initRegistrationFields()
                            }
                        }

                        401 -> {
                            if (mActivity.isFinishing.not()) {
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
                                // Reloading after the error replaces the edited accountData with
                                // the server's copy, so rejected edits disappear from the screen.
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

    /**
     * Copies the editable rows into accountData by fixed index and then calls saveAccount. Region
     * and language rows hold display names and are mapped back to ids here through the parallel
     * lists, while the sex row already holds an id string. Example: row 7 text equal to
     * regionNames[3] gives ateId = regionIds[3] and ate = regions[3].
     */
    private fun saveAccountData() {
        try {
            // If the text in field 7 or 9 is not in the names list, indexOf gives -1 and the
            // account keeps its own region or language. A non-numeric field 6 throws; the empty
            // catch then ends the method and saveAccount is never called.
            accountData.apply {

                // Names are trimmed before saving; the identity code below is taken as typed.
                lastName = fields?.get(1)?.text?.trim()
                firstName = fields?.get(2)?.text?.trim()
                secondName = fields?.get(3)?.text?.trim()
                identityCode = fields?.get(4)?.text
                birthDate = this@ProfileNewFragment.birthDate
                // Fall back to the photo already stored on the account
                if (fileId == null) {
                    fileId = photoId
                }
                // photoId is always written from fileId, which after the fallback above is the
                // already stored photo id.
                photoId = fileId
                // A null text gives a null sexId; a text that is not a number throws, as the
                // comment above describes.
                sexId = fields?.get(6)?.text?.toInt()
                ateId =
                    regionIds.getOrNull(regionNames.indexOf(fields?.get(7)?.text.toString())) ?: ateId
                ate = regions.getOrNull(regionNames.indexOf(fields?.get(7)?.text.toString())) ?: ate
                // The address is saved as typed, including a null when the row's text is null.
                address = fields?.get(8)?.text
                // Must be read before language is overwritten below. Null if the account has no
                // language.
                currentLanguage = language
                language =
                    languagesIds.getOrNull(languagesNames.indexOf(fields?.get(9)?.text.toString())) ?: language
                languageName =
                    languages.getOrNull(languagesNames.indexOf(fields?.get(9)?.text.toString()))?.name ?: languageName
            }

            saveAccount(mActivity)
        } catch (e: Exception) {

        }
    }

    // Asks for confirmation, then applies the newly selected language to the app
    private fun saveLanguage() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
        builder.setCancelable(false)
        builder.setTitle(R.string.Attention)
        builder.setMessage(getString(R.string.instructions_will_be_in_selected_language))
        // The dialog is not cancelable and has only OK, so once shown the language switch is
        // always applied.
        builder.setPositiveButton("OK") { _, _ ->
            mActivity.setLanguage(languagesNames.indexOf(fields?.get(9)?.text.toString()))
            mActivity.setLocale(
                languagesIds[languagesNames.indexOf(fields?.get(9)?.text.toString())]
            )
        }
        builder.show()
    }

    /**
     * Ensures saved_files exists and returns the target path; the file itself is created later by
     * whoever writes to it.
     */
    private fun saveNewOutputFile(fileName: String, requestCode: Int): File {

        val dir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // Named like getNewOutputFile: the account id, then the photo id passed as requestCode,
        // then the extension in fileName.
        val outputFile = File(dir.path + File.separator + "account_${accountData.id}_$requestCode" + fileName)
        return outputFile
    }

    private fun setAddContactBehavior() {
        requireView().findViewById<ImageView>(R.id.imgAddContact).setSafeOnClickListener {
            val intent = Intent(mActivity, ContactActivity::class.java)
            // accountId is added only when the account id is known; without it ContactActivity
            // gets only the mode extra.
            if (accountData.id != null) {
                intent.putExtra("accountId", accountData.id)
            }
            intent.putExtra("mode", "add")
            startActivity(intent)
        }
    }

    private fun setAddFamilyBehavior() {
        requireView().findViewById<ImageView>(R.id.imgAddFamily).setSafeOnClickListener {
            val intent = Intent(mActivity, FamilyActivity::class.java)
            // Here accountId is always added, as a String that is null when the account id is not
            // known.
            intent.putExtra("accountId", accountData.id?.toString())
            intent.putExtra("mode", "add")
            startActivity(intent)
        }
    }

    /**
     * Registered in a property initializer, i.e. before the fragment is created, as
     * registerForActivityResult requires. Both PincodeActivity menu options launch through it;
     * RESULT_OK shows the pin-set message and any other result does nothing.
     */
    val startForResult = registerForActivityResult(
        ActivityResultContracts
            .StartActivityForResult()
    ) { result: ActivityResult ->

        if (result.resultCode == Activity.RESULT_OK) {
            createOneButtonAlertDialog(
                getString(R.string.Attention),
                getString(R.string.s_pincode_set_succsessfully),
                requireContext()
            )
        }
    }

    /**
     * The add icon and the photo itself act the same: without a photoId the gallery opens
     * directly, with one the change/delete popup appears.
     */
    private fun setAddImageBehavior() {

        requireView().findViewById<ImageView>(R.id.imgAdd)
            .setSafeOnClickListener {
                if (accountData.photoId == null) {
                    galleryIntent()
                } else {
                    showProfileImgDialog()
                }
            }


        requireView().findViewById<ImageView>(R.id.imgProfile).setSafeOnClickListener {
            if (accountData.photoId == null) {
                galleryIntent()
            } else {
                showProfileImgDialog()
            }
        }

    }

    /**
     * Opens a date picker that starts at today and is capped at today, so no future date can be
     * chosen. Picking 5 March 1990 (monthOfYear 2, since months count from 0) writes 05.03.1990
     * into the row at position and 1990-03-05T00:00:00 into birthDate, clears the row's error flag
     * and rebinds the whole list. position must be a valid index into fields.
     */
    fun showDateTimePicker(position: Int) {
        val currentDate = Calendar.getInstance()
        val date = Calendar.getInstance()
        DatePickerDialog(
            mActivity,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                date[year, monthOfYear] = dayOfMonth

                // Kotlin's indexed assignment above calls Calendar.set(year, month, day); the time
                // of day stays as it was, which neither format uses.
                val inputSdf: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val outputSdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                try {
                    // fields is changed before the rebind below, so the bound row reads the new
                    // text from the model.
                    fields!![position].text = inputSdf.format(date.time)
                    fields!![position].validated = ""
                    // Stored as a date-time string with midnight as the time part
                    birthDate = outputSdf.format(date.time) + "T00:00:00"

                    requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter!!.notifyDataSetChanged()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            },
            currentDate[Calendar.YEAR],
            currentDate[Calendar.MONTH],
            currentDate[Calendar.DAY_OF_MONTH]
        ).apply {
            // maxDate is set before show, so later days appear disabled from the start.
            datePicker.maxDate = System.currentTimeMillis()
        }
            .show()
    }


    /**
     * Makes a contact primary. On 200 it shows a message that includes value and reloads the
     * account, which moves the primary marker in the contacts list. There is no 401 branch.
     */
    private fun setPrimaryContact(contactId: Long, value: String, context: Context) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.setPrimaryContact(
            getAuthHeaderLoggedIn(context, true),
            contactId
        ).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }

                // Success text and reload; the reply carries no body to read.
                if (response.code() == 200) {
                    val title = getString(R.string.Attention)
                    val message = "\u041a\u043e\u043d\u0442\u0430\u043a\u0442 $value \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d \u043e\u0441\u043d\u043e\u0432\u043d\u044b\u043c"
                    createOneButtonAlertDialog(title, message, context)

                    getAccount(mActivity)

                } else {
                    try {
                        requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi)
                            .let { showProgress(it, false, mActivity) }
                        val jObjError = JSONObject(response.errorBody()!!.string())

                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                context
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage == null) getString(R.string.s_error_try_later) else e.localizedMessage!!,
                                context
                            )
                        }
                    }
                }

            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }
                if (isOnline(requireContext())) {
                    createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        context
                    )
                }
            }

        })
    }

    /**
     * Counterpart of hideFamilyItem for the "allow" choice: on 200 it only reloads the account,
     * without a message, and has no 401 branch.
     */
    private fun showFamilyItem(familyId: Long, context: Context) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.showFamilyItem(
            getAuthHeaderLoggedIn(context, true),
            familyId
        ).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }

                if (response.code() == 200) {

                    getAccount(mActivity)

                } else {
                    try {
                        requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi)
                            .let { showProgress(it, false, mActivity) }
                        val jObjError = JSONObject(response.errorBody()!!.string())

                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                context
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage == null) getString(R.string.s_error_try_later) else e.localizedMessage!!,
                                context
                            )
                        }
                    }
                }

            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (!isAdded) {
                    return
                }

                requireView().findViewById<AVLoadingIndicatorView?>(R.id.avi).let { showProgress(it, false, mActivity) }
                if (isOnline(requireContext())) {
                    createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        context
                    )
                }
            }

        })
    }


    /**
     * Popup anchored on the profile image with item id 0 to choose a new photo from the gallery
     * and id 1 to delete the current one. The listener is set after show, before any click can
     * arrive, and always reports the click as handled.
     */
    private fun showProfileImgDialog() {

        val pm = PopupMenu(mActivity, requireView().findViewById<ImageView>(R.id.imgProfile))
        pm.menu.add(0, 0, 0, R.string.change_photo)
        pm.menu.add(0, 1, 1, R.string.delete_photo)

        pm.show()
        pm.setOnMenuItemClickListener { item ->

            when (item.itemId) {
                0 -> {
                    galleryIntent()
                }
                1 -> {
                    deleteFile()
                }
            }
            true
        }
    }

    /**
     * Asks the server whether the account can be verified; the request carries only the auth
     * header, and accountVerifyData is used only for the verifyType extra. A true body shows the
     * verified message and re-reads the account through getAccountForVerify. A false or null body,
     * or any code other than 200, shows the failure dialog whose OK opens VerifyTourActivity with
     * that verifyType. No progress indicator is shown by this method.
     */
    private fun verifyAccount(accountVerifyData: AccountVerifyModel, context: Context) {

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.accountVerify(
            getAuthHeaderLoggedIn(context, true)
        ).enqueue(object : Callback<Boolean?> {
            override fun onResponse(call: Call<Boolean?>, response: Response<Boolean?>) {

                if (response.code() == 200) {

                    if (!isAdded) {
                        return
                    }

                    // Comparing with true treats a null body the same as false.
                    if (response.body() == true) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.account_verified),
                            context
                        )

                        getAccountForVerify(mActivity)
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder(context).run {
                            setCancelable(false)
                            setTitle(R.string.Attention)
                            setMessage(getString(R.string.message_verify_account_failed))
                            setPositiveButton("OK") { dialog, which ->

                                startActivity(
                                    Intent(
                                        mActivity,
                                        VerifyTourActivity::class.java
                                    ).putExtra(
                                        "verifyType", accountVerifyData.verifyType.toInt()
                                    )
                                )
                            }
                            show()
                        }
                    }

                } else {

                    try {

                        if (isAdded) {
                            androidx.appcompat.app.AlertDialog.Builder(context).run {
                                setCancelable(false)
                                setTitle(R.string.Attention)
                                setMessage(getString(R.string.message_verify_account_failed))
                                setPositiveButton("OK") { dialog, which ->
                                    startActivity(
                                        Intent(
                                            mActivity, VerifyTourActivity::class.java
                                        ).putExtra(
                                            "verifyType", accountVerifyData.verifyType.toInt()
                                        )
                                    )
                                }
                                show()
                            }
                        }


                    } catch (e: Exception) {
                        if (isAdded) {
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage == null) getString(R.string.s_error_try_later) else e.localizedMessage!!,
                                context
                            )
                        }
                    }

                }

            }

            override fun onFailure(call: Call<Boolean?>, t: Throwable) {

                if (isAdded) {
                    if (isOnline(requireContext())) {
                        createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                }

            }

        })
    }


    /**
     * Sends the contact id and code typed in confirmContact. On 200 it reloads the account and
     * shows a fixed success text; 401 recreates the activity; other codes show the JSON error
     * message.
     */
    private fun verifyContact(model: VerifyContactModel, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, true, mActivity)

        RemoteDataSource.buildApi(Api::class.java)
            .verifyContact(AuthToken.getAuthHeaderLoggedIn(context, true), model)
            .enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                    // Success
                    if (response.code() == 200) {
                        getAccount(mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), "Подтверждение контакта прошло успешно", context)
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        //Error
                        try {
                            val serverErrorText = response.errorBody()!!.string()
                            val serverErrorObject = JSONObject(serverErrorText)
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), serverErrorObject.getString("message"), context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage
                                        ?: getString(R.string.s_error_try_later), context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                        }
                    }
                }
            })
    }

    /**
     * Confirms a family entry by id; on 200 it reloads the account and shows the
     * success-confirmation string. There is no 401 branch, so an expired session shows the generic
     * error.
     */
    internal fun verifyFamilyItem(familyItemId: Long, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, true, mActivity)

        RemoteDataSource.buildApi(Api::class.java)
            .verifyFamilyItem(AuthToken.getAuthHeaderLoggedIn(context, true), familyItemId)
            .enqueue(object : Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                    // Success
                    if (response.code() == 200) {
                        getAccount(mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_success_confirmation), context)
                    } else {
                        //Error
                        try {
                            AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                            val serverErrorText = response.errorBody()!!.string()
                            val serverErrorObject = JSONObject(serverErrorText)
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), serverErrorObject.getString("message"), context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), context
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView?, false, mActivity)
                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                        }
                    }
                }
            })
    }

    /**
     * View models created through this fragment's default factory receive an empty CreationExtras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only RESULT_OK with request code 55 is handled; a cancelled pick or any other
                // code does nothing.
                55 -> onSelectFromGalleryResult(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mActivity comes from the host context here, so the fragment must be hosted by
        // MainActivity or this cast throws ClassCastException; every later method relies on it.
        mActivity = context as MainActivity
        // Makes the activity call onCreateOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // Kept so the edit and cancel items can be retitled and shown or hidden later.
        mMenu = menu
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_profile_new, container, false)
        return mView
    }

    override fun onDestroy() {
        // Invalidating the menu makes the activity rebuild it without this fragment's items.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    override fun onItemClicked(index: Int, status: String?, familyItemId: Long) {
        when (index) {
            // Only index 0 is handled; any other index is ignored.
            0 -> {
                // Only the exact status "allow" shows the item and "deny" hides it; with null the
                // row at index 0 is Cancel.
                val allowed = status == "allow"
                if (allowed) {
                    showFamilyItem(familyItemId, mActivity)
                } else if (status == "deny") {
                    hideFamilyItem(familyItemId, mActivity)
                }
            }
        }
    }

    override fun onMenuItemClicked(value: String) {
        // The chosen text is compared with the same string resources onOptionsItemSelected used to
        // build the list, so both sides must use identical strings; an unmatched text does
        // nothing.
        if (value == getString(R.string.s_confirm_profile)) {
            val verifyMailModel = AccountVerifyModel()
            // verifyType 2 reaches VerifyTourActivity only if verification fails; the request
            // itself does not send it.
            verifyMailModel.verifyType = 2
            verifyAccount(verifyMailModel, requireContext())
        } else if (value == getString(R.string.s_edit_profile)) {
            // Entering edit mode: the edit item is retitled to Save with no icon, Cancel appears,
            // and the rebind below enables the rows.
            val itemCancel = mMenu.findItem(R.id.menu_item_cancel)
            val itemEdit = mMenu.findItem(R.id.menu_item_edit)
            itemEdit.title = getString(R.string.word_save)
            itemEdit.icon = null
            isEditMode = true
            itemCancel.isVisible = true
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProfile)
            val adapter = recyclerView.adapter
            adapter?.notifyDataSetChanged()
            recyclerView.requestFocus()
        } else if (value == getString(R.string.menu_item_attendant_doctor_data)) {
            // Both this option and the family-role option open the pin-code screen through
            // startForResult.
            startForResult.launch(Intent(requireContext(), PincodeActivity::class.java))
        } else if (value == getString(R.string.menu_item_family_role)) {
            startForResult.launch(Intent(requireContext(), PincodeActivity::class.java))
        } else if (value == getString(R.string.menu_item_exit)) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            builder.setTitle(R.string.Attention)
            builder.setMessage(getString(R.string.string_exit_confirm))
            builder.setPositiveButton(getString(R.string.word_yep)) { _, _ ->
                AuthToken.logout(context)
                if (context != null) {
                    MainActivity.isChangeStatusFamily = false
                    startActivity(Intent(requireActivity(), MainActivity::class.java))
                }
            }
            builder.setNegativeButton(getString(R.string.word_not_now)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.show()
        } else if (value == getString(R.string.s_change_password1)) {
            // Change password and the auth journal are handled by the activity's runFragment with
            // a fixed screen name and no arguments.
            mActivity.runFragment("ChangePassword", null)
        } else if (value == getString(R.string.s_refresh_data)) {
            // Refresh asks the server to pull the data again; pullAccount reloads the screen
            // itself when that succeeds.
            pullAccount(mActivity)
        } else if (value == getString(R.string.s_delete_account)) {
            val viewExample = ImageView(requireContext())
            viewExample.setImageResource(R.drawable.ic_edit)
            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
            builder.setCancelable(false)
            builder.setTitle(R.string.Attention)
            builder.setMessage(getString(R.string.s_delete_account_question))
            // Deletion runs only after this confirmation; Cancel just closes the dialog.
            builder.setPositiveButton(R.string.s_delete) { _, _ -> deleteAccount(mActivity) }
            builder.setNegativeButton(R.string.word_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            builder.setIcon(R.drawable.ic_delete)
            builder.show()
        } else if (value == getString(R.string.s_auth_journal)) {
            mActivity.runFragment("AuthJournal", null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId
        // The keyboard is hidden before any item is handled, so a pending edit field loses its
        // keyboard on Save and Cancel alike.
        mActivity.hideKeyboard(mActivity)
        val itemEdit = mMenu.findItem(R.id.menu_item_edit)
        val itemCancel = mMenu.findItem(R.id.menu_item_cancel)

        when (menuItemId) {
            // Cancel leaves edit mode, restores the edit item's title and icon, hides Cancel and
            // reloads the account, which discards unsaved edits.
            R.id.menu_item_cancel -> {
                itemEdit.title = getString(R.string.string_user_account_edit_profile)
                itemEdit.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_edit)
                isEditMode = false
                itemCancel.isVisible = false
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProfile)
                val adapter = recyclerView.adapter
                adapter?.notifyDataSetChanged()
                // The adapter shares this list, so it stays empty until getAccount's reply builds
                // new rows.
                fields?.clear()
                getAccount(mActivity)
            }
            R.id.menu_item_edit -> {
                // The edit item has two roles: in edit mode it acts as Save, otherwise it opens
                // the list of profile actions.
                if (isEditMode) {
                    item.title = getString(R.string.string_user_account_edit_profile)
                    itemEdit.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_edit)
                    isEditMode = false
                    itemCancel.isVisible = false
                    // saveAccountData reads the rows before the rebind below; switching isEditMode
                    // off first only changes how rows are drawn afterwards.
                    saveAccountData()
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvProfile)
                    val adapter = recyclerView.adapter
                    adapter?.notifyDataSetChanged()
                    recyclerView.requestFocus()
                } else {
                    val myList = ArrayList<String>()
                    // Example: status 0 gives confirm, edit, change password, delete and journal
                    // (5 entries); status 10 with currentPersonPosition 0 gives edit, change
                    // password, refresh, delete and journal.
                    if ((accountData.status != null) && (accountData.status == 0)) {
                        myList.add(getString(R.string.s_confirm_profile))
                    }
                    myList.add(getString(R.string.s_edit_profile))
                    myList.add(getString(R.string.s_change_password1))
                    // Refresh is offered only for a non-zero or null status and only when the
                    // activity's currentPersonPosition is 0.
                    if ((accountData.status == null) || (accountData.status != 0)) {
                        if (mActivity.currentPersonPosition == 0) {
                            myList.add(getString(R.string.s_refresh_data))
                        }
                    }

                    myList.add(getString(R.string.s_delete_account))
                    myList.add(getString(R.string.s_auth_journal))

                    // The chosen entry comes back as its text through onMenuItemClicked.
                    val dialog = ProfileListDialogFragment.newInstance(myList)
                    dialog.show(this.childFragmentManager, "dialog")
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

        override fun onStart() {
                super.onStart()
                // The title is set on every start, not only the first.
                mActivity.title = getString(R.string.menu_profile)
                // Runs on every start, so returning from ContactActivity, FamilyActivity or the
                // pin-code screen reloads the whole profile.
                initViews()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // A new view always starts read-only; the list setup below runs once per view,
                // while adapters come later from initRegistrationFields.
                isEditMode = false
                initContactsRV()
                initFamilyRV()
        }

        /**
         * Holds no view references; RegistrationAdapter looks views up with findViewById on every
         * bind.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Draws the profile rows from mFields and picks a layout by each row's contentType. It
         * writes user input back into the same SignUpFieldsModel objects, so the fragment's fields
         * list sees every change without a separate collect step. A row's error text is shown only
         * while validated is exactly "false".
         */
        inner class RegistrationAdapter(val mFields: List<SignUpFieldsModel>) :
                RecyclerView.Adapter<ViewHolder>() {
                /**
                 * View type ids. onCreateViewHolder has no layout of its own for the login,
                 * password, phone, code and email types, so those fall to the footer layout just
                 * like FOOTER_TYPE.
                 */
                private var EDITTEXT_TYPE = 0
                private val EDITTEXT_IIN_TYPE = 1
                private val EDITTEXT_DATE_TYPE = 2
                private val SPINNER_SEX_TYPE = 3
                private val SPINNER_REGIONS_TYPE = 4
                private val EDITTEXT_PHONE_TYPE = 5
                private val EDITTEXT_CODE_TYPE = 6
                private val EDITTEXT_EMAIL_TYPE = 7
                private val SPINNER_LANGUAGE_TYPE = 8
                private val FOOTER_TYPE = 9
                private val EDITTEXT_LOGIN_TYPE = 10
                private val EDITTEXT_PASSWORD_TYPE = 11
                private val RATINGBAR_TYPE = 12
                private val EDITTEXT_ADDRESS_TYPE = 13

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                        val context = parent.context
                        val inflater = LayoutInflater.from(context)
                        return when (viewType) {
                                EDITTEXT_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_registration_edittext_row, parent, false))
                                EDITTEXT_IIN_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_registration_iin_edittext_row, parent, false))
                                EDITTEXT_ADDRESS_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_address_edittext_row, parent, false))
                                EDITTEXT_DATE_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_date_edittext_row, parent, false))
                                // The three spinner kinds share one layout and differ only in
                                // their bind logic.
                                SPINNER_SEX_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_spinner_row, parent, false))
                                SPINNER_REGIONS_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_spinner_row, parent, false))
                                SPINNER_LANGUAGE_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_spinner_row, parent, false))
                                RATINGBAR_TYPE -> ViewHolder(inflater.inflate(R.layout.profile_ratingbar_row, parent, false))
                                else -> ViewHolder(inflater.inflate(R.layout.profile_registration_footer_item, parent, false))
                        }
                }

                override fun getItemCount(): Int {
                        return mFields!!.size
                }

                /**
                 * Matching is exact and case-sensitive; any other contentType, such as the empty
                 * one of the last row, becomes FOOTER_TYPE.
                 */
                override fun getItemViewType(position: Int): Int = when {
                        mFields!![position].contentType == "EditText" -> EDITTEXT_TYPE
                        mFields[position].contentType == "EditTextLogin" -> EDITTEXT_LOGIN_TYPE
                        mFields[position].contentType == "EditTextPassword" -> EDITTEXT_PASSWORD_TYPE
                        mFields[position].contentType == "EditTextIin" -> EDITTEXT_IIN_TYPE
                        mFields[position].contentType == "EditTextDate" -> EDITTEXT_DATE_TYPE
                        mFields[position].contentType == "EditTextPhone" -> EDITTEXT_PHONE_TYPE
                        mFields[position].contentType == "EditTextCode" -> EDITTEXT_CODE_TYPE
                        mFields[position].contentType == "EditTextEmail" -> EDITTEXT_EMAIL_TYPE
                        mFields[position].contentType == "SpinnerRegions" -> SPINNER_REGIONS_TYPE
                        mFields[position].contentType == "SpinnerSex" -> SPINNER_SEX_TYPE
                        mFields[position].contentType == "SpinnerLanguage" -> SPINNER_LANGUAGE_TYPE
                        mFields[position].contentType == "RatingBar" -> RATINGBAR_TYPE
                        mFields[position].contentType == "EditTextAddress" -> EDITTEXT_ADDRESS_TYPE
                        else -> FOOTER_TYPE
                }

                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                        // Keeps holders out of the recycle pool, so a watcher or listener added
                        // during one bind is not carried over to the row of another position.
                        holder.setIsRecyclable(false)

                        if (getItemViewType(position) == EDITTEXT_TYPE) {
                                // Row 0 is never editable; other plain text rows need edit mode
                                // and status exactly 0, so a null status also keeps them
                                // read-only.
                                if (position == 0)
                                        holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = false
                                else
                                        holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)

                                // The same "false" check is repeated for each row kind; clearing
                                // validated to any other value hides the error on the next bind.
                                if (mFields[position].validated == "false") {
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                } else {
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }

                                // A new watcher is added on each bind; it copies every change into
                                // mFields[position].text.
                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(FieldTextWatcher(this, position, holder))
                                // Lets the keyboard's Done action click the row's root view.
                                holder.itemView.findViewById<TextView>(R.id.etField).setOnEditorActionListener(EditorActionListener(holder))

                        } else {
                                when {
                                        getItemViewType(position) == EDITTEXT_ADDRESS_TYPE -> {
                                                // Address follows the same edit-mode and status rule
                                                // as the plain rows.
                                                holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(AddressTextWatcher(this, position, holder))
                                        }
                                        getItemViewType(position) == RATINGBAR_TYPE -> {

                                                // The stars are tinted green whatever the value.
                                                holder.itemView.findViewById<RatingBar>(R.id.ratingBar).progressDrawable.setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)

                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                // A null text gives 0 stars; a text that is not a
                                                // number throws NumberFormatException.
                                                holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = if (mFields[position].text != null) {
                                                        mFields[position].text!!.toFloat()
                                                } else {
                                                        0f
                                                }
                                        }
                                        getItemViewType(position) == EDITTEXT_IIN_TYPE -> {
                                                // The identity code row uses the same enable rule;
                                                // IinTextWatcher below caps its length.
                                                holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(IinTextWatcher(this, position, holder))
                                        }
                                        getItemViewType(position) == EDITTEXT_DATE_TYPE -> {

                                                holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)
                                                // Without a key listener the field cannot be typed
                                                // into, so the date changes only through
                                                // showDateTimePicker.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setKeyListener(null)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                // Both a click and gaining focus open the picker. A
                                                // disabled view gets neither, so outside edit mode,
                                                // or with a status other than 0, the picker never
                                                // opens.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setSafeOnClickListener { showDateTimePicker(position) }
                                                holder.itemView.findViewById<TextView>(R.id.etField).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                                                        if (hasFocus) showDateTimePicker(position)
                                                }

                                                // Still needed because setText from the picker goes
                                                // through the watcher, which copies the text into
                                                // the model.
                                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(DateTextWatcher(this, position, holder))
                                        }

                                        getItemViewType(position) == SPINNER_SEX_TYPE -> {
                                                // Sex follows the same edit-mode and status rule as
                                                // the text rows.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title

                                                // The cast holds because mutableListOf creates an
                                                // ArrayList on the JVM and clearData clears the list
                                                // in place.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(sexesNames as ArrayList<String>)

                                                // text holds the sex id (null when none is set) that is looked up in
                                                // sexesIds. An id not in the list gives -1, and the
                                                // spinner keeps its default selection.
                                                var sexIndex = sexesIds.indexOf(mFields[position].text?.toIntOrNull() ?: -1)
                                                // With no match the spinner keeps its default
                                                // selection, while the model text stays as it was.
                                                if (sexIndex >= 0)
                                                        holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setSelectedIndex(sexIndex)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                // Stores the selected sex's id in text. The
                                                // error is hidden only when it is visible and the
                                                // new text is non-empty.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _, _, _, item ->
                                                        mFields[position].text = sexesIds[sexesNames.indexOf(item.toString())].toString()
                                                        if (mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                                                mFields[position].validated = ""
                                                                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                        }
                                                }
                                        }
                                        getItemViewType(position) == SPINNER_REGIONS_TYPE -> {
                                                // Region and language stay selectable in edit mode
                                                // whatever the account status.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).isEnabled = isEditMode
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title

                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(regionNames)
                                                // The model holds the region name; a null text turns
                                                // into the string "null" and matches nothing.
                                                var localityIndex = regionNames.indexOf(mFields[position].text.toString())
                                                if (localityIndex >= 0)
                                                        holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setSelectedIndex(localityIndex)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                // Stores the chosen name; saveAccountData maps it
                                                // back to an id and an AteModel.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _, _, _, item ->
                                                        mFields[position].text = item.toString()
                                                        if (mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                                                mFields[position].validated = ""
                                                                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                        }
                                                }
                                        }
                                        getItemViewType(position) == SPINNER_LANGUAGE_TYPE -> {
                                                // Language has no validation text of its own; only
                                                // the name is tracked.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).isEnabled = isEditMode
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(languagesNames as ArrayList<String>)
                                                var languageIndex = languagesNames.indexOf(mFields[position].text.toString())
                                                if (languageIndex >= 0)
                                                        holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setSelectedIndex(languageIndex)
                                                // Stores the chosen name; saveAccountData and
                                                // saveLanguage translate it into an id.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _, _, _, item ->
                                                        mFields[position].text = item.toString()
                                                }
                                        }
                                }
                        }
                }

                /**
                 * On the keyboard's Done action it clicks the row's root view. Returning false in
                 * every case leaves the action unconsumed, so the editor's default Done handling
                 * still runs.
                 */
                private inner class EditorActionListener(private val holder: ViewHolder) : TextView.OnEditorActionListener {
                        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        holder.itemView.performClick()
                                        return false
                                }
                                return false
                        }
                }
                /**
                 * Copies each change into the row's model and hides a visible error as soon as the
                 * text is non-empty; clearing the text again does not bring the error back.
                 */
                private inner class FieldTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // A null sequence is stored as an empty string, never as null.
                                adapter.mFields!![position].text = s?.toString() ?: ""
                                if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }
                        }
                }


                /**
                 * Copies text like FieldTextWatcher, but clears the error after any change while
                 * validated is "false", even when the new text is empty.
                 */
                private inner class AddressTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                                if (adapter.mFields!![position].validated == "false") {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                adapter.mFields!![position].text = s?.toString() ?: ""
                        }
                }

                /**
                 * Caps the identity code at 12 characters by undoing any insertion that makes the
                 * text 13 long, restoring the last recorded text.
                 */
                private inner class IinTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        /**
                         * Last accepted text of this row, restored when an insertion is rejected.
                         */
                        private var inputText: String = ""

                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                adapter.mFields!![position].text = s?.toString() ?: ""
                                if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }

                                // before < count means text was added. Deletions only record
                                // inputText.
                                if (before < count) {
                                        // Example: with 12 digits in inputText, typing a 13th
                                        // makes s 13 long and setText restores the 12. That
                                        // setText fires this watcher again as a replacement
                                        // (before 13, count 12), which only records the 12 digits.
                                        if (s?.length == 13) {
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(inputText)
                                        } else
                                                inputText = s?.toString() ?: "";
                                } else
                                        inputText = s?.toString() ?: "";
                        }
                }


                /**
                 * Formats typed dates as dd.MM.yyyy by appending dots after the day and the month,
                 * and checks day and month when the text reaches eight characters. Because the
                 * date row has no key listener, text normally arrives whole from
                 * showDateTimePicker: setting "05.03.1990" is one insertion of 10 characters,
                 * which matches none of the lengths 2, 5 and 8 and is only recorded in inputText.
                 */
                private inner class DateTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        /**
                         * Last accepted text of this row, restored when the eight-character check
                         * fails.
                         */
                        private var inputText: String = ""

                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                adapter.mFields!![position].text = s?.toString() ?: ""
                                if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }

                                // before < count marks an insertion; deletions and replacements
                                // only record the text.
                                if (before < count) {
                                        // The check runs only when the text grows to 8 from
                                        // something shorter, so an already accepted 8-character
                                        // text is not checked again.
                                        if (s?.length == 8) {
                                                if (inputText.length < 8) {
                                                        // Substrings are compared as strings against
                                                        // "01".."31" and "00".."12", i.e. lexicographically;
                                                        // a failure shows a toast and restores the previous
                                                        // text.
                                                        if (s.substring(0, 2) in "01".."31")
                                                                if (s.substring(4, 6) in "00".."12")
                                                                        s.validateInput().let { holder.itemView.findViewById<TextView>(R.id.etField).setText(s.validateInput()) }
                                                                else {
                                                                        Toast.makeText(
                                                                                requireContext(), "Месяц имеет неверный формат",
                                                                                Toast.LENGTH_SHORT
                                                                        ).show()
                                                                        holder.itemView.findViewById<TextView>(R.id.etField).setText(inputText)
                                                                }
                                                        else {
                                                                Toast.makeText(
                                                                        requireContext(), "День имеет неверный формат",
                                                                        Toast.LENGTH_SHORT
                                                                ).show()
                                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(inputText)
                                                        }
                                                } else
                                                        inputText = s?.toString() ?: "";
                                        } else if (adapter.mFields[position].text!!.length == 2) {
                                                // Appends a dot at length 2 or 5 and moves the
                                                // cursor past it: typing 0 then 5 gives "05.", and
                                                // the nested setText re-enters this watcher as a
                                                // 3-character insertion that is only recorded.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(s.toString() + ".")
                                                holder.itemView.findViewById<EditText>(R.id.etField).setSelection(s!!.length + 1)
                                        } else if (adapter.mFields[position].text!!.length == 5) {
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(s.toString() + ".")
                                                holder.itemView.findViewById<EditText>(R.id.etField).setSelection(s!!.length + 1)
                                        } else
                                                inputText = s?.toString() ?: "";
                                } else
                                        inputText = s?.toString() ?: "";
                        }

                        /**
                         * Returns at most the first 10 characters; blank input, or input of 10 or
                         * fewer, comes back unchanged.
                         */
                        private fun CharSequence.validateInput(): String {
                                return if (this.isBlank() || this.length <= 10) {
                                        this.toString()
                                } else {
                                        this.substring(0, 10)
                                }
                        }
                }
        }
    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them.
     */
    inner class ContactsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_contact_row, parent, false)) {
        val txtName: TextView = itemView.findViewById(R.id.txtField)
        val etContact: TextView = itemView.findViewById(R.id.etField)
        val imgConfirm: android.widget.ImageView = itemView.findViewById(R.id.imgConfirm)
        val imgFavorite: android.widget.ImageView = itemView.findViewById(R.id.imgFavorite)
        val imgEdit: android.widget.ImageView = itemView.findViewById(R.id.imgEdit)
    }

    /**
     * Draws one row per contact with its type name and value, and shows confirm, star and edit
     * icons according to status, contactType and isPrimary.
     */
    inner class ContactAdapter(val mContacts: List<ContactModel>) :
        RecyclerView.Adapter<ContactsViewHolder>() {

        override fun getItemCount(): Int {
            return mContacts.size
        }

        override fun onBindViewHolder(holder: ContactsViewHolder, position: Int) {
            holder.txtName.setText(mContacts[position].contactTypeName)
            holder.etContact.setText(mContacts[position].value)
            // The confirm icon appears only for status exactly 0 and a contactType other than 2; a
            // null contactType counts as other.
            if (mContacts[position].status != null && mContacts[position].status!! == 0) {
                if (mContacts[position].contactType == null || mContacts[position].contactType != 2) {
                    holder.imgConfirm.visibility = View.VISIBLE
                } else
                    holder.imgConfirm.visibility = View.GONE
            } else {
                holder.imgConfirm.visibility = View.GONE
            }
            // Primary contacts show neither the star nor the edit icon.
            if (mContacts[position].isPrimary) {
                holder.imgFavorite.visibility = View.GONE
                holder.imgEdit.visibility = View.GONE
            } else {
                // For a non-primary contact whose type is not 2, status 10 swaps in the gold star
                // drawable without changing its visibility, and any other status hides the star;
                // edit stays visible in every non-primary case.
                if (mContacts[position].contactType == null || mContacts[position].contactType != 2) {
                    if (mContacts[position].status != null && mContacts[position].status!! == 10) {
                        holder.imgFavorite.setImageDrawable(
                            ContextCompat.getDrawable(
                                mActivity,
                                R.drawable.ic_star_gold
                            )
                        )
                        holder.imgEdit.visibility = View.VISIBLE
                    } else {
                        holder.imgFavorite.visibility = View.GONE
                        holder.imgEdit.visibility = View.VISIBLE
                    }
                } else {
                    holder.imgFavorite.visibility = View.GONE
                    holder.imgEdit.visibility = View.VISIBLE
                }
            }
            // The row, star, confirm and edit icons each get their own click object built with the
            // position at bind time.
            AlertDialog.setSafeOnClickListener(holder.itemView,
                ContactEditClick(
                    this@ProfileNewFragment,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgFavorite,
                ContactPrimaryClick(
                    this,
                    position,
                    this@ProfileNewFragment
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgConfirm,
                ContactVerifyClick(
                    this@ProfileNewFragment,
                    this,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgEdit,
                ContactEditClick2(
                    this@ProfileNewFragment,
                    position
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return ContactsViewHolder(inflater, parent)
        }

        // Primary contacts get their own view type
        override fun getItemViewType(position: Int): Int {
            // Both types use the same holder because onCreateViewHolder ignores viewType; the
            // split only keeps primary and other rows in separate recycle pools.
            return if (mContacts[position].isPrimary!!) {
                77
            } else {
                0
            }
        }
    }

    /**
     * Looks up the family row's views once when the holder is created.
     */
    inner class FamilyViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_family_row, parent, false)) {
        val txtName: TextView = itemView.findViewById(R.id.txtField)
        val txtFullName: TextView = itemView.findViewById(R.id.etField)
        val imgEdit: android.widget.ImageView = itemView.findViewById(R.id.imgEdit)
        val imgConfirm: android.widget.ImageView = itemView.findViewById(R.id.imgConfirm)

    }

    /**
     * Draws one row per family entry, with its relation type and "lastName firstName".
     */
    inner class RelativeAdapter(val mRelatives: List<FamilyModel>) :
        RecyclerView.Adapter<FamilyViewHolder>() {

        override fun getItemCount(): Int {
            return mRelatives.size
        }

        override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
            holder.txtName.setText(mRelatives[position].itemTypeName)
            // Plain string concatenation, so a null name part appears as the text null.
            holder.txtFullName.setText(mRelatives[position].lastName + " " + mRelatives[position].firstName)
            // The confirm icon appears only for status exactly 0; null or any other value hides
            // it.
            if (mRelatives[position].status == null || mRelatives[position].status!! != 0) {
                holder.imgConfirm.visibility = View.GONE

            } else {
                holder.imgConfirm.visibility = View.VISIBLE
            }
            // The row, the edit icon and the confirm icon each get their own click object with the
            // bound position.
            AlertDialog.setSafeOnClickListener(holder.itemView,
                RelativeEditClick(
                    this@ProfileNewFragment,
                    this,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgEdit,
                RelativeEditClick2(
                    this@ProfileNewFragment,
                    this,
                    position
                )
            )
            AlertDialog.setSafeOnClickListener(holder.imgConfirm,
                RelativeVerifyClick(
                    this,
                    position,
                    this@ProfileNewFragment
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return FamilyViewHolder(inflater, parent)
        }
    }

    /**
     * Caches nothing; SupervisorAdapter finds the row's views on every bind.
     */
    inner class SuperVisorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_supervisor_row, parent, false)) {

    }

    /**
     * Draws one row per supervisor: a title prefix with the relation type, the supervisor's name
     * from the nested account, and an access label.
     */
    inner class SupervisorAdapter(val mRelatives: List<FamilyModel>) :
        RecyclerView.Adapter<SuperVisorViewHolder>() {

        override fun getItemCount(): Int {
            return mRelatives.size
        }

        override fun onBindViewHolder(holder: SuperVisorViewHolder, position: Int) {
            // The title prefix string is followed by a space and the relation type name.
            holder.itemView.findViewById<TextView>(R.id.txtField).setText(
                getString(R.string.title_relative_item) + " " + mRelatives[position].itemTypeName
            )
            holder.itemView.findViewById<TextView>(R.id.txtSupervisorName).setText(
                (if (mRelatives[position].account != null) mRelatives[position].account!!.lastName else null) +
                        " " +
                        (if (mRelatives[position].account != null) mRelatives[position].account!!.firstName else null)
            )
            // Status 10 shows the provided label with a green dot, 20 the cancelled label with a
            // red dot; any other value, or null, hides the whole access block.
            if (mRelatives[position].status != null && mRelatives[position].status!! == 10) {
                holder.itemView.findViewById<TextView>(R.id.txtAccess).setText(getString(R.string.provided))
                holder.itemView.findViewById<android.widget.ImageView>(R.id.imgDot).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
            } else if (mRelatives[position].status != null) {
                if (mRelatives[position].status != null && mRelatives[position].status!! == 20) {
                    holder.itemView.findViewById<TextView>(R.id.txtAccess).setText(getString(R.string.cancelled))
                    holder.itemView.findViewById<android.widget.ImageView>(R.id.imgDot).setColorFilter(Color.parseColor("#DE1616"), PorterDuff.Mode.SRC_ATOP)
                } else holder.itemView.findViewById<FrameLayout>(R.id.viewAccess).visibility = View.GONE
            } else {
                holder.itemView.findViewById<FrameLayout>(R.id.viewAccess).visibility = View.GONE
            }
            // A click on the row gets an access-click object with the bound position.
            AlertDialog.setSafeOnClickListener(holder.itemView,
                SupervisorAccessClick(
                    this,
                    position,
                    this@ProfileNewFragment
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperVisorViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            return SuperVisorViewHolder(inflater, parent)
        }
    }

    enum class Name {
        INFO, REGION, SEX, LANGUAGE, CHANGE_EMAIL, CHANGE_PHONE, FAMILY, WEDDING
    }
}

/**
 * Immutable id, title and value triple; being a data class it gets value-based equals, hashCode,
 * toString and copy.
 */
data class CardItem(
    val id: Int,
    val title: String,
    val value: String
)
