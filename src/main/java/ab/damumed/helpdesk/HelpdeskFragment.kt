/*
 * Runs a support-request form: the user enters a reason, a description and an email, may attach
 * images from the device, and solves a server captcha when not signed in. initViews wires the
 * buttons and the text watchers. The select button clears earlier attachments and opens the
 * document picker. Its result comes back through onActivityResult, is re-encoded to JPEG files in
 * app storage, listed in loadingPathes and previewed. On send, validateAll gates the request,
 * setRequestData and getCaptchaStr build its parts, and saveSupportRequest uploads the files as
 * multipart parts. Both network calls toggle the shared progress indicator and handle a 401 by
 * recreating the activity.
 */
package ab.damumed.helpdesk

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.signup.CaptchaModel
import ab.damumed.model.support.HelpdeskRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.JWTUtils
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HelpdeskFragment : Fragment() {
    /**
     * Captcha image string from the last successful getCaptcha response; it stays empty until
     * then, or when the response body is missing.
     */
    private var captcha = ""
    /**
     * Server hash paired with the captcha on screen; getCaptchaStr sends it back together with the
     * user's typed answer.
     */
    private var  hash= ""

    private var loading_path = ""
    private var destination: File? = null
    /**
     * Absolute paths of the JPEG copies made from picked images. onSelectFromGalleryResult fills
     * it, the select-file button clears it, and saveSupportRequest reads it to build the upload
     * parts.
     */
    private var loadingPathes: MutableList<String>? = ArrayList()
    private var mimeType = ""

    /**
     * Host activity, cast in onCreate. The cast throws if the fragment is attached to any other
     * activity, and every later method relies on this being set.
     */
    private lateinit var mActivity : MainActivity
    /**
     * Only successful results for request code 55 are handled, which is the code pickImage starts
     * the picker with. A cancelled pick leaves the attachment list as the select button left it,
     * which is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 55) {
            onSelectFromGalleryResult(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity=context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helpdesk_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }
    /**
     * Converts dp to pixels as dp × densityDpi / 160, rounded. For example, 100 dp on a 480 dpi
     * screen gives 100 × 480 / 160 = 300 px; at 160 dpi it stays 100.
     */
    private fun convertDpToPixel(dp: Double, context: Context): Long {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return Math.round(dp * metrics.densityDpi / 160)
    }
    /**
     * Decodes the stream to a bitmap and re-encodes it as JPEG at quality 90 into a new file. The
     * input stream is closed here. If decoding fails, nothing is compressed and an empty file is
     * written. I/O errors are printed and the partial file deleted; the caller still gets a File.
     */
    private fun copyImageToDisk(inputStream: InputStream?): File {
        val bos = ByteArrayOutputStream()
        val bmp = BitmapFactory.decodeStream(inputStream)
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        bmp?.compress(Bitmap.CompressFormat.JPEG, 90, bos)
        // outputFile builds a new timestamped path on each read, so it is captured once here and
        // the same File is used to create, write, delete and return.
        val file = outputFile
        try {
            file.createNewFile()
            FileOutputStream(file).use { fos ->
                fos.write(bos.toByteArray())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            file.delete()
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
        return file
    }

    /**
     * Single indirection to pickImage, called from the select-file button.
     */
    private fun galleryIntent() {
        pickImage()
    }

    /**
     * Fetches a new captcha while the progress indicator is shown. It is called on start when the
     * user is not authorized, and again when the refresh drawable on the code field is tapped.
     */
    private fun getCaptcha(context: Context) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true,mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val call =
            api.getCaptcha(AuthToken.getAuthHeader(context, true))
        call.enqueue(object : Callback<CaptchaModel?> {
            override fun onResponse(call: Call<CaptchaModel?>, response: Response<CaptchaModel?>) {
                // The response can arrive after the fragment is detached, and requireView would
                // then throw, so the callback stops here.
                if (!isAdded) return
                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(avi, false,mActivity)
                if (response.code() == 200) {
                    // Missing fields fall back to empty strings, so a later send carries an empty
                    // hash rather than null.
                    captcha = if (response.body() != null)
                        response.body()?.image?:""
                    else
                        ""
                    hash = if (response.body()?.hash != null)
                        response.body()?.hash?:""
                    else
                        ""

                    val imgCaptcha = requireView().findViewById<ImageView>(R.id.imgCaptcha)
                    if (imgCaptcha != null) {
                        imgCaptcha.visibility = View.VISIBLE
                        val editText = requireView().findViewById<EditText>(R.id.etCode)
                        editText.visibility = View.VISIBLE
                        // JWTUtils.getImageFromCaptcha turns the captcha string into image bytes;
                        // a null result leaves the previous image in place.
                        val imageBytes =
                            JWTUtils.getImageFromCaptcha(captcha)
                        if (imageBytes != null) {
                            imgCaptcha.setImageBitmap(
                                BitmapFactory.decodeByteArray(
                                    imageBytes,
                                    0,
                                    imageBytes.size
                                )
                            )
                        }
                    }
                } else if (response.code() == 401) {
                    // A 401 is handled by recreating the host activity unless it is already
                    // finishing; no dialog is shown.
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    // For other status codes, the error body is parsed as JSON and its message
                    // field is shown. A missing body, malformed JSON or an absent field falls into
                    // the catch, which shows the exception text or a generic retry message.
                    try {
                        val jsonObject =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jsonObject.getString("message"), context
                        )
                    } catch (e: Exception) {
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            (if (e.localizedMessage != null) e.localizedMessage else getString(
                                R.string.s_error_try_later
                            ))!!, context
                        )
                    }
                }
            }

            override fun onFailure(call: Call<CaptchaModel?>, t: Throwable) {
                if (!isAdded) return
                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(avi, false,mActivity)
                // Failures are split three ways: offline shows the network error, a timeout offers
                // a retry, and anything else shows the throwable's message.
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                           // A Retrofit Call can be enqueued only once, so the retry clones it and
                           // reuses this same callback object. A timeout on the retry therefore
                           // offers another retry.
                           call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),mActivity
                        )
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), context
                    )
                }
            }
        })
    }

    /**
     * Builds the captcha JSON sent in the upload header from the stored hash, an empty image and
     * the text typed in the code field. For example, typing 4821 gives "captcha":"4821" alongside
     * "hash" and "image":"".
     */
    private fun getCaptchaStr(): String {
        val json = JSONObject()
        json.put("hash", hash)
        json.put("image","")
        json.put(
            "captcha",
            requireView().findViewById<EditText>(R.id.etCode).text.toString()
        )
        return json.toString()
    }

    /**
     * Email prefilled into the form: the value of the first account contact whose contactType is
     * 3. It is empty when there are no contacts or none match.
     */
    private val email: String
        get() {
            val contacts = mActivity.accountData?.contacts
            if (contacts != null && contacts.isNotEmpty()) {
                val contactsList  = mActivity.accountData!!.contacts
                for (contact in contactsList!!) {
                    if (contact!!.contactType != null && contact.contactType == 3) {
                        return contact.value
                    }
                }
            }
            return ""
        }

    /**
     * Each read creates the saved_files folder under the app's internal files directory if needed.
     * It then returns a path that is not yet created, named IMG_ plus a millisecond timestamp plus
     * .jpg.
     */
    private val outputFile: File
        get() {
            val absolutePath = mActivity.filesDir?.absolutePath
            val file = File(absolutePath, "saved_files")
            if (!file.exists()) {
                file.mkdirs()
            }

            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(
                    Date()
                )
            val path = file.path + File.separator + "IMG_" + timeStamp + ".jpg"
            return File(path)
        }

    /**
     * Runs once the view exists, because every step looks up views through requireView. The
     * captcha is requested only for users who are not authorized, matching validateAll, which
     * checks the code only in that case.
     */
    private fun initViews() {
        mActivity.title = getString(R.string.help)
        if (!mActivity.authorized) getCaptcha(mActivity)
        setBtnSelectFileBehavior()
        setEtFieldsBehavior()
        setBtnSendBehavior()

        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnFaq)){
            mActivity.runFragment("Faq",null)
        }
    }

    /**
     * An empty string is rejected up front; otherwise the Android EMAIL_ADDRESS pattern must match
     * the whole text.
     */
    private fun isValidEmail(email: String): Boolean {
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Appends a 100 dp square preview to imageContainer and lets Glide load the file into it
     * asynchronously. The margins of 8 are raw pixels, not dp.
     */
    private fun loadImage(path: String) {
        val imageView = ImageView(mActivity)
        val width = convertDpToPixel(100.0, mActivity).toInt() // 100dp width
        val height = convertDpToPixel(100.0, mActivity).toInt() // 100dp height
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.setMargins(8, 8, 8, 8)
        imageView.layoutParams = layoutParams
        val imageContainer = requireView().findViewById<LinearLayout>(R.id.imageContainer)
        imageContainer?.addView(imageView)
        Glide.with(mActivity)
            .load(path)
            .into(imageView)
    }

    /**
     * Handles both shapes of picker result: a single pick arrives as intent.data, several as
     * clipData. Each picked image is copied to a local JPEG through copyImageToDisk and its path
     * added to loadingPathes before previews are drawn.
     */
    private fun onSelectFromGalleryResult(intent: Intent?) {
        if (intent != null && intent.data != null) {
            val file =
                copyImageToDisk(mActivity.contentResolver.openInputStream(intent.data!!))
            loadingPathes!!.add(file.absolutePath)
            requireView().findViewById<LinearLayout>(R.id.imageContainer).visibility = View.VISIBLE
            // Previews the first listed path. The select button empties the list before each pick,
            // so that entry is the file just copied.
            loadImage(loadingPathes!![0])
        }
        else{
            // Several images selected: they arrive as clip data items
            requireView().findViewById<LinearLayout>(R.id.imageContainer).visibility = View.VISIBLE
            val clipData = intent?.clipData
            for(i in 0 until clipData!!.itemCount){
                val item = clipData.getItemAt(i)
                val file =
                    copyImageToDisk(mActivity.contentResolver.openInputStream(item.uri))
                loading_path = file.absolutePath
                loadingPathes?.add(file.absolutePath)

            }
            // Previews are drawn only after all copies finish, one per path in the list.
            for (imagePath in loadingPathes!!) {
                loadImage(imagePath)
            }
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to image documents that can be
     * opened as streams. EXTRA_ALLOW_MULTIPLE lets the result come back as clipData.
     */
    private fun pickImage() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        startActivityForResult(intent, 55)
    }

    /**
     * Uploads the request. Each existing attachment becomes a multipart part named File with type
     * image/jpeg, sent with the model and a header built from the captcha JSON. Success shows a
     * dialog whose OK button navigates back; errors follow getCaptcha's handling.
     */
    private fun saveSupportRequest(
        helpdeskRequestModel: HelpdeskRequestModel,
        captcha: String,
       context: Context
    ) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true,mActivity)
        // With no attachments the list stays empty and the request is sent without file parts.
        val uploadFiles = ArrayList<MultipartBody.Part?>()
        if (loadingPathes != null && loadingPathes!!.size > 0) {
            for (path in loadingPathes!!) {
                val file = File(path)
                // A copy that failed to write was deleted and is not sent.
                if (!file.exists()) continue
                val requestBody: RequestBody =
                    file.asRequestBody(
                        "image/jpeg".toMediaTypeOrNull()
                    )
                uploadFiles.add(MultipartBody.Part.createFormData("File", file.name, requestBody))
            }
        }
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call =
            api.saveSupportRequest(
                AuthToken.getAuthHeaderMultipartWithCaptcha(
                    context,
                    true,
                    captcha
                ), uploadFiles, helpdeskRequestModel
            )

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                // Here the isAdded check sits inside the 200 branch, so the dialog is built only
                // while the fragment is attached.
                if (response.code() == 200) {
                    if (!isAdded) return
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false,mActivity)
                    val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                    // Not cancelable, so the user must press OK, which leaves the screen through
                    // onBackPressed.
                    alertDialog.setCancelable(false)
                    alertDialog.setTitle(getString(R.string.Attention))
                    alertDialog.setMessage(getString(R.string.phone_clinic_hint))
                    alertDialog.setPositiveButton(
                        "OK"
                    ) { dialog: DialogInterface, which: Int ->
                        mActivity.onBackPressed()
                    }
                    alertDialog.show()
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    // Same error-body handling as getCaptcha, except that the progress indicator
                    // is hidden only inside the isAdded checks.
                    try {
                        val jsonObject =
                            JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false,mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObject.getString("message"),mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false,mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                (if (e.localizedMessage != null) e.localizedMessage else getString(
                                    R.string.s_error_try_later
                                ))!!,mActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (!isAdded) return
                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(avi, false,mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A retry after a timeout re-sends a clone of the same multipart call
                            // with the same callback.
                            call.clone().enqueue(this)
                        }

                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),mActivity
                        )
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error), context
                    )
                }
            }
        })
    }

    /**
     * Each tap hides the keyboard, empties loadingPathes and the preview container, then opens the
     * picker. A new pick therefore replaces earlier attachments rather than adding to them.
     */
    private fun setBtnSelectFileBehavior() {
        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnSelectFile)){

            mActivity.hideKeyboard(mActivity)
            loadingPathes?.clear()
            requireView().findViewById<LinearLayout>(R.id.imageContainer).removeAllViewsInLayout()
            requireView().findViewById<LinearLayout>(R.id.imageContainer).visibility = View.GONE

            galleryIntent()
        }
    }

    /**
     * Send runs only when validateAll passes; the model and the captcha JSON are read from the
     * fields at tap time.
     */
    private fun setBtnSendBehavior() {
        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnSend)){

            if (validateAll()) {
                val helpdeskRequestModel =
                    setRequestData()
                val captcha = getCaptchaStr()
                saveSupportRequest(helpdeskRequestModel, captcha,mActivity)
            }
        }
    }

    /**
     * Wires live validation: each field's afterTextChanged reruns its validator, so the error
     * label updates as the user types. The email field is prefilled from the account when a
     * matching contact exists.
     */
    private fun setEtFieldsBehavior() {
        val etCode = requireView().findViewById<EditText>(R.id.etCode)
        // A tap on the right-hand drawable of the code field reloads the captcha
        etCode.setOnTouchListener(View.OnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand drawable. A touch-up counts as a
                // reload tap when its x within the field lies within that drawable's width of the
                // field's right edge. For example, with width = 900 px and a 60 px drawable, taps at
                // x ≥ 840 reload the captcha and consume the event.
                if (event.x >= etCode.width - etCode.compoundDrawables[2].bounds.width()) {
                    getCaptcha(mActivity)
                    return@OnTouchListener true
                }
            }
            false
        })
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validateCode()
            }
        })
        // Prefilling happens before the email watcher is added, so setting the text here does not
        // trigger validateEmail.
        if (email.isNotEmpty()) requireView().findViewById<EditText>(R.id.etEmail).setText(email)
        requireView().findViewById<EditText>(R.id.etEmail).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validateEmail()
            }
        })

        requireView().findViewById<EditText>(R.id.etReason).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validateReason()
            }
        })
        requireView().findViewById<EditText>(R.id.etDescription).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validateDescription()
            }
        })
    }

    /**
     * Collects the title, ateId and email from the form. It then appends to the typed description
     * a block with the app version, device model, OS version and login. If the package lookup
     * fails, appInfo stays empty and the description ends with a bare newline.
     */
    private fun setRequestData(): HelpdeskRequestModel {
        var appInfo = ""
        val helpdeskRequestModel =
            HelpdeskRequestModel()
        helpdeskRequestModel.title = requireView().findViewById<EditText>(R.id.etReason).text.toString()
        helpdeskRequestModel.ateId = mActivity.accountData.ateId
        helpdeskRequestModel.email =
            requireView().findViewById<EditText>(R.id.etEmail).text.toString()

        try {
            val pInfo = requireContext().packageManager.getPackageInfo(mActivity.packageName, 0)
            val version = if (pInfo.versionName != null) pInfo.versionName else ""
            val model = Build.MANUFACTURER + " " + Build.MODEL + " "
            // The OS part is the release string plus the name of the first static int field of
            // Build.VERSION_CODES whose value equals SDK_INT, found by reflection. If none
            // matches, only the release and a trailing space remain.
            val osVersion = Build.VERSION.RELEASE + " " +
                (Build.VERSION_CODES::class.java.fields.firstOrNull { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType && it.getInt(null) == Build.VERSION.SDK_INT }?.name ?: "")
            // The login line is added only when accountName is non-null.
            val userLogin = if (mActivity.accountData.accountName != null) "Логин: " + mActivity.accountData.accountName else ""
            appInfo =
                "Версия приложения: $version\nМодель устройства: $model\nВерсия OC: $osVersion\n$userLogin"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        helpdeskRequestModel.description =
            requireView().findViewById<EditText>(R.id.etDescription).text.toString() + "\n" + appInfo
        return helpdeskRequestModel
    }

    /**
     * Every validator runs before the results are combined, so one tap on send refreshes all error
     * labels instead of stopping at the first failure.
     */
    private fun validateAll(): Boolean {
        var result = true
        val validEmail = validateEmail()
        val validReason = validateReason()
        val validDescription = validateDescription()
        // The code field is checked only for users who are not authorized, the same condition
        // under which initViews fetches a captcha.
        if (!mActivity.authorized) {
            val validCode = validateCode()
            if (!validCode) {
                result = false
            }
        }
        if (!validReason) {
            result = false
        }
        if (!validEmail) {
            result = false
        }
        if (!validDescription) {
            result = false
        }
        return result
    }

    /**
     * Checks only that the field is non-empty; an empty field shows the need_enter_captcha text
     * and returns false.
     */
    private fun validateCode(): Boolean {
        val result: Boolean
        if (requireView().findViewById<EditText>(R.id.etCode).text.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtCodeValidation).text =
                getString(R.string.need_enter_captcha)
            requireView().findViewById<TextView>(R.id.txtCodeValidation).visibility = View.VISIBLE
            result = false
        } else {
            requireView().findViewById<TextView>(R.id.txtCodeValidation).visibility = View.GONE
            result = true
        }
        return result
    }

    /**
     * Empty text shows the formatted must-not-be-empty message naming the description and returns
     * false; otherwise the label is hidden.
     */
    private fun validateDescription(): Boolean {
        val result: Boolean
        if (requireView().findViewById<EditText>(R.id.etDescription).text.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation).text =
                getString(R.string.field_must_not_be_empty, getString(R.string.description))
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility =
                View.VISIBLE
            result = false
        } else {
            requireView().findViewById<TextView>(R.id.txtDescriptionValidation).visibility = View.GONE
            result = true
        }
        return result
    }

    /**
     * Goes through isValidEmail, so empty and malformed addresses both show the incorrect-address
     * message.
     */
    private fun validateEmail(): Boolean {
        val result: Boolean
        if (!isValidEmail(requireView().findViewById<EditText>(R.id.etEmail).text.toString())) {
            requireView().findViewById<TextView>(R.id.txtEmailValidation).text =
                getString(R.string.incorrect_email_address)
            requireView().findViewById<TextView>(R.id.txtEmailValidation).visibility = View.VISIBLE
            result = false
        } else {
            requireView().findViewById<TextView>(R.id.txtEmailValidation).visibility = View.GONE
            result = true
        }
        return result
    }

    /**
     * The reason becomes the request title in setRequestData. Empty text shows the
     * must-not-be-empty message naming the reason field.
     */
    private fun validateReason(): Boolean {
        val result: Boolean
        if (requireView().findViewById<EditText>(R.id.etReason).text.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtReasonValidation).text =
                getString(R.string.field_must_not_be_empty, getString(R.string.reason_treatment))
            requireView().findViewById<TextView>(R.id.txtReasonValidation).visibility =
                View.VISIBLE
            result = false
        } else {
            requireView().findViewById<TextView>(R.id.txtReasonValidation).visibility = View.GONE
            result = true
        }
        return result
    }
}
