/*
 * Runs a screen where a logged-in patient uploads one document with a document type and a
 * description. Setup wires the listeners and fetches the type list, which feeds a
 * ReceptionTypeDialogFragment whose selection callback stores documentId. Picking a file opens the
 * system document picker with request code 55. onActivityResult then finds a display name and MIME
 * type, and copyFile copies the content into app storage and sets `file`. Send runs validateAll
 * over type, file and description, and only then does loadFile post a multipart request. Both
 * requests handle responses the same way: 401 recreates the activity, other errors show the
 * server's "message", and timeouts offer a retry.
 */
package ab.damumed.healthPassport.patientFiles

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dictionary.PatientDocumentTypeModel
import ab.damumed.model.patientFile.PatientFileItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.ReceptionTypeDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.SocketTimeoutException
import kotlinx.android.synthetic.main.fragment_patient_add_files.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatientAddFilesFragment : Fragment(), ReceptionTypeDialogFragment.Listener {

    /**
     * Assigned in onCreate by casting the context, so the fragment must be hosted by MainActivity
     * and no method may use this before onCreate.
     */
    lateinit var mActivity: MainActivity

    /**
     * Replaced by the server list on a 200 response; names are appended to documentTypesNames in
     * the same order so a dialog position can index this list.
     */
    private var documentTypes: MutableList<PatientDocumentTypeModel> = ArrayList()
    private val documentTypesNames = ArrayList<String>()
    /**
     * The local copy written by copyFile; it stays null until a pick succeeds and is reset to null
     * when copying fails or the name is rejected.
     */
    private var file: File? = null
    /**
     * Stays null until the user picks a type in the dialog, and validateDocumentType refuses to
     * send while it is null.
     */
    private var documentId: Int? = null
    /**
     * Comes from the content resolver and may be null, in which case the request body is built
     * without a content type.
     */
    private var mimeType: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_patient_add_files, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = getString(R.string.fragmentSettingsPatientAddFiles)

        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host other than MainActivity makes this cast throw.
        mActivity = context as MainActivity
    }

    private fun initViews() {
        with(requireView().etFileType) {
            // With no key listener the field cannot be typed into, so its text only changes
            // through the dialog while clicks still open it.
            keyListener = null
        }

        requireView().etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Revalidates on each edit so the error label hides as soon as text is entered.
                validateDescription()
            }
        })

        requireView().etFileType.setSafeOnClickListener {
            // Before the types load, the dialog is opened with an empty list.
            ReceptionTypeDialogFragment.newInstance(documentTypesNames).show(childFragmentManager, "dialog")
        }

        setBtnSendBehavior()
        setBtnSelectFileBehavior()
        // Runs last because on success it sets the field text and opens the dialog itself.
        getPatientFileTypes()
    }

    private fun getPatientFileTypes() {
        AlertDialog.showProgress(requireView().avi, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        val call = remoteApi.getPatientFileTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true))

        call.enqueue(object : Callback<List<PatientDocumentTypeModel>> {
            override fun onResponse(call: Call<List<PatientDocumentTypeModel>>, response: Response<List<PatientDocumentTypeModel>>) {
                // The reply can arrive after the view is gone, so the progress view is only hidden
                // when a view still exists.
                view?.let { AlertDialog.showProgress(it.avi, false, mActivity) }

                if (response.code() == 200) {
                    // requireView and getString would throw on a detached fragment, so later work
                    // stops here.
                    if (!isAdded) return
                    try {
                        response.body()?.let {
                            documentTypes = it as MutableList<PatientDocumentTypeModel>
                            for (documentType in documentTypes) {
                                documentTypesNames.add(documentType.name)
                            }
                            requireView().etFileType.setText(getString(R.string.filesChooseType))
                            // Opens the type picker automatically once the list has loaded.
                            ReceptionTypeDialogFragment.newInstance(documentTypesNames).show(childFragmentManager, "dialog")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // An unauthorized reply recreates the host activity instead of showing an
                    // error.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        // Expects a JSON error body with a "message" key; a missing body, invalid
                        // JSON or a missing key all fall into the catch, which shows the exception
                        // text.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                    } catch (e: Exception) {
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<List<PatientDocumentTypeModel>>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().avi, false, mActivity)
                if (isOnline(requireContext())) {
                    when (t) {
                        is SocketTimeoutException -> mActivity.showSignInErrorDialog {
                            // A Retrofit Call runs only once, so the retry clones it and reuses
                            // this same callback.
                            call.clone().enqueue(this)
                        }
                        else -> AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
            }
        })
    }

    override fun onReceptionTypeItemClicked(position: Int, selectedItem: String) {
        // The dialog position indexes documentTypes directly to get both the name and the id.
        requireView().etFileType.setText(documentTypes[position].name)
        documentId = documentTypes[position].id
        requireView().txtFileTypeValidation.visibility = View.GONE
    }

    private fun galleryIntent() {
        pickImage()
    }

    private fun loadFile() {
        AlertDialog.showProgress(requireView().avi, true, mActivity)
        val params = PatientFileItemModel()
        with(params) {
            description = requireView().etDescription.text.toString()
            documentTypeId = documentId
        }
        // With no file the body and the part are both null, but the send button only calls this
        // after validateFile has passed.
        val requestBody = file?.let {
            RequestBody.create(mimeType?.toMediaTypeOrNull(), it)
        }
        val filePart = requestBody?.let {
            // Sends the copy under the form field "file0" with the copied file's name.
            MultipartBody.Part.createFormData("file0", file?.name, requestBody)
        }

        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        val call = remoteApi.loadFile(AuthToken.getAuthHeaderMultipartLoggedIn(mActivity, true), filePart, 3, params)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                view?.let { AlertDialog.showProgress(it.avi, false, mActivity) }

                if (response.code() == 200) {
                    if (!isAdded) return
                    try {
                        // A successful upload leaves the screen through the activity's back
                        // handling.
                        mActivity.onBackPressed()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                    } catch (e: Exception) {
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().avi, false, mActivity)
                if (isOnline(requireContext())) {
                    when (t) {
                        is SocketTimeoutException -> mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                        else -> AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
            }
        })
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        val mimeTypes = arrayOf(
            "application/pdf", // .pdf
            "application/doc", // .doc
            "application/msword", // .doc/.dot
            "text/plain", // .txt
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
            "application/vnd.ms-excel", // .xls/.xlt/.xla
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
            "image/png", // .png
            "image/jpeg", // .jpeg
            "application/rtf", // .rtf
            "text/csv", // .csv
            "text/rtf" //rtf
        )

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        if (intent.resolveActivity(mActivity.packageManager) != null)
            // Request code 55 is matched in onActivityResult.
            startActivityForResult(intent,  55)
        else
            startActivityForResult(Intent.createChooser(intent, ""),  55)
    }

    /**
     * Builds the same metadata as loadFile and also sets fileId to requestType.
     */
    private fun setRequestData(requestType: Int): PatientFileItemModel {
        val model = PatientFileItemModel()
        with(model) {
            description = requireView().etDescription.text.toString()
            documentTypeId = documentId
            fileId = requestType
        }
        return model
    }

    private fun setBtnSelectFileBehavior() {
        // Hides the keyboard once while the listener is being set up, not on each click.
        mActivity.hideKeyboard(mActivity)
        requireView().btnSelectFile.setSafeOnClickListener {
            galleryIntent()
        }
    }

    private fun setBtnSendBehavior() {
        mActivity.hideKeyboard(mActivity)
        requireView().btnSend.setSafeOnClickListener {
            if (validateAll()) loadFile()
        }
    }

    private fun validateAll(): Boolean {
        // Every check runs with no early return, so all failing labels show at once; for example,
        // no type and an empty description reveal both errors together.
        var valid = true
        if (!validateDocumentType()) {
            valid = false
        }
        if (!validateFile()) {
            valid = false
        }
        if (!validateDescription()) {
            valid = false
        }
        return valid
    }

    private fun validateDocumentType(): Boolean {
        if (documentId == null) {
            with(requireView().txtFileTypeValidation) {
                text = getString(R.string.filesTypeValidate)
                visibility = View.VISIBLE
            }
            return false
        }
        requireView().txtFileTypeValidation.visibility = View.GONE
        return true
    }

    private fun validateFile(): Boolean {
        // Passes only when a copy exists and its path is non-empty.
        if (file?.absolutePath != null && file?.absolutePath?.isNotEmpty()!!) {
            requireView().txtFileValidation.visibility = View.GONE
            return true
        } else {
            with(requireView().txtFileValidation) {
                text = getString(R.string.patientFilesFileValidation)
                visibility = View.VISIBLE
            }
            return false
        }
    }


    private fun validateDescription(): Boolean {
        // Only empty text fails; a description of spaces passes.
        if (requireView().etDescription.text.isEmpty()) {
            with(requireView().txtDescriptionValidation) {
                text = getString(R.string.patientFilesValidationDescription)
                visibility = View.VISIBLE
            }
            return false
        }
        requireView().txtDescriptionValidation.visibility = View.GONE
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode== 55) {
            try {
                val mFilePath = data?.data
                // Despite its name this holds the URI string, which is only used to test its
                // scheme.
                val mime = data?.data?.toString()
                val myFile = File(mFilePath?.path)
                var fileName: String? = null

                // content URIs have no usable path name, so the display name is read from the
                // provider's first row.
                if (mime?.startsWith("content://") == true) {
                    var cursor: Cursor? = null
                    try {
                        cursor = requireActivity().contentResolver.query(mFilePath!!, null, null, null, null)
                        if (cursor != null && cursor.moveToFirst()) fileName =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    } finally {
                        cursor?.close()
                    }
                } else if (mime?.startsWith("file://") == true) {
                    // For file URIs the last path segment serves as the name.
                    fileName = myFile.name
                }

                mimeType = data?.data?.let { requireActivity().contentResolver.getType(it) }

                // Any other scheme leaves fileName null, so nothing is copied and `file` keeps its
                // earlier value.
                if (fileName != null) {
                    copyFile(data?.data, fileName)
                }

                // Swaps the upload icon for the chosen file name.
                requireView().imgUpload.visibility = View.GONE
                requireView().txtFileName.visibility = View.VISIBLE
                requireView().txtFileName.text = fileName

            } catch (e: Exception) {
                e.printStackTrace() }
        }
    }

    private fun copyFile(uri: Uri?, fileName: String) {
        var out: FileOutputStream? = null
        var `is`: InputStream? = null
        try {
            var bytes = 0

            // Copies live in a "saved_files" folder under app-private storage, created on first
            // use.
            val fileDirectory = File(mActivity.filesDir?.absolutePath, "saved_files")
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs()
            }

            // Only the last name component is kept, and the canonical parent check rejects names
            // that still leave the folder; "../x" becomes "x", while ".." resolves to the parent
            // of filesDir and is refused with `file` set to null. An existing file with the same
            // name is overwritten.
            val target = File(fileDirectory.absolutePath, File(fileName).name)
            if (target.canonicalFile.parentFile != fileDirectory.canonicalFile) {
                file = null
                return
            }
            // Set before copying so the catch below can clear it if writing fails.
            file = target

            if (uri != null)
                `is` = mActivity.contentResolver.openInputStream(uri)

            out = FileOutputStream(file)
            val bytesFromFile = ByteArray(1024)

            // without an input stream the loop ends at once
            while (
                run {
                    // read returns -1 at end of stream, and a null stream is treated the same way,
                    // so the loop copies in 1024-byte chunks until the end.
                    bytes = `is`?.read(bytesFromFile) ?: -1
                    bytes } != -1) {
                out.write(bytesFromFile, 0, bytes)
            }

            out.flush()

        } catch (e: Exception) {
            e.printStackTrace()
            // Clearing `file` makes validateFile fail, so a partial copy is never sent.
            file = null
        } finally {
            // Both streams are closed whether the copy succeeded or not.
            out?.close()
            `is`?.close()
        }
    }
}
