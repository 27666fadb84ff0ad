/*
 * Shows one patient file received as a JSON argument, downloads its contents into app-private
 * storage, and lets the user open the file, save a copy of it or delete it. onCreate parses the
 * argument into patientFileData, title and description. onViewCreated then calls initViews, which
 * fills the fields, starts the download through requestPermissions and getFile, and wires three
 * buttons. getFile stores the local copy in the shared file field, which the Open button, the
 * Download button and the picker callback later read; while it is null, Open does nothing and a
 * picker result copies nothing. Each request shows the avi progress indicator, and its callbacks
 * hide it, show errors in a one-button dialog and recreate the activity on 401.
 */
package ab.damumed.healthPassport.patientFiles

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.patientFile.PatientFileItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PatientFileDetailFragment : Fragment() {
    /**
     * Assigned by getFile to the local copy of the downloaded content, before its bytes are
     * written. It stays null until the first successful response and is read by the Open button,
     * the Download button and filePickerLauncher.
     */
    var file: File? = null
    /**
     * Set in onCreate by casting the hosting context, so nothing may use it earlier. The cast
     * throws if the host is not a MainActivity.
     */
    lateinit var mActivity: MainActivity
    /**
     * Filled from documentTypeName in onCreate and stays empty when no argument is given;
     * initViews uses it as the activity title.
     */
    private var title: String = ""
    /**
     * Filled from the model's description in onCreate; null becomes an empty string.
     */
    private var description: String = ""
    /**
     * Stays an empty default model when no argument is supplied. Its id goes through toInt()
     * before being passed to getFile and deleteFile.
     */
    private var patientFileData = PatientFileItemModel()

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires before the fragment starts. It receives the
     * result of the ACTION_CREATE_DOCUMENT picker launched by the Download button.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The inner data is the URI of the document the user just created. Nothing is copied
            // when the picker is cancelled, returns no URI, or file has not been set yet.
            result.data?.data?.also { uri ->
                file?.let { selectedFile ->
                    copyFileToUri(uri, selectedFile)
                }
            }
        }
    }
    /**
     * Copies the bytes of the local file into the document behind uri through the ContentResolver.
     * Success and failure are only printed to standard output, so the user sees no feedback either
     * way.
     */
    private fun copyFileToUri(uri: Uri, file: File) {
        if (file.exists()) {
            try {
                // Opened only after the exists() check, so a file that has not been written yet
                // falls to the else branch.
                val inputStream: InputStream = FileInputStream(file)

                // use closes the input stream even if openOutputStream throws; the output stream
                // is closed by its own use block.
                inputStream.use {
                    // Открываем поток для записи в выбранное место
                    val outputStream = requireActivity().contentResolver.openOutputStream(uri)
                    outputStream?.use { output -> inputStream.copyTo(output) } // Используем стандартную функцию Kotlin для копирования
                }

                println("Файл успешно скопирован в выбранное место!")
            } catch (e: Exception) {
                // Any exception from opening or writing, such as an IOException or
                // SecurityException, is logged and swallowed here.
                e.printStackTrace()
                println("Ошибка при копировании файла: " + e.message)
            }
        } else {
            println("Локальный файл не найден.")
        }
    }



    /**
     * Deletes the patient file with this id on the server and navigates back when the server
     * answers 200. The progress indicator is shown here and hidden only in the failure and error
     * branches.
     */
    private fun deleteFile(id: Int) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
            AlertDialog.showProgress(this, true, mActivity)
        }

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.deletePatientFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), id
        )

            .enqueue(object : Callback<java.lang.Void> {
                // Callbacks can arrive after the fragment is detached; requireView and
                // requireContext would throw then, so the callback returns early.
                override fun onFailure(call: Call<java.lang.Void>, t: Throwable) {
                    if (!isAdded) {
                        return
                    }
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                        AlertDialog.showProgress(this, false, mActivity)
                    }
                    // With connectivity present the failure is treated as a server or protocol
                    // problem; without it a generic network message is shown.
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // On timeout the retry enqueues a clone, because a Retrofit Call can
                            // run only once. It passes this same callback object, so the retry is
                            // handled identically.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }

                override fun onResponse(
                    call: Call<java.lang.Void>,
                    response: Response<java.lang.Void>
                ) {
                    // Only exactly 200 counts as success here; every other code except 401,
                    // including other 2xx codes, falls to the last branch.
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) {
                                return
                            }
                            // The activity's back handling takes the user off this screen, so the
                            // progress indicator is not hidden first.
                            mActivity.onBackPressed()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // On 401 the activity is recreated unless it is already finishing; no
                        // dialog is shown.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    } else {
                        try {
                            // Expects a JSON error body with a "message" string. A missing body,
                            // non-JSON text or a missing key throws and lands in the catch, which
                            // shows the exception text instead.
                            val jsonObjError =
                                JSONObject(response.errorBody()!!.string())
                            // The check sits after parsing, so a parse failure still reaches the
                            // catch and its own isAdded guard.
                            if (!isAdded) {
                                return
                            }
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObjError.getString("message"),
                                mActivity
                            )
                        } catch (e: Exception) {
                            if (!isAdded) {
                                return
                            }
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            })
    }

    /**
     * Downloads the raw content of the file with this id. getFile picks an extension from the
     * Content-Type header, creates a timestamped target path and streams the body into it with
     * copyInputStreamToFile. When copying completes, the file name is shown in txtFileName.
     */
    private fun getFile(id: Int) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
            AlertDialog.showProgress(this, true, mActivity)
        }

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.patientFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), id
        )
            .enqueue(object : Callback<ResponseBody> {
                // Same failure handling as in deleteFile, including the timeout retry with a
                // cloned call.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isAdded) {
                        return
                    }
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                        AlertDialog.showProgress(this, false, mActivity)
                    }
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // isSuccessful accepts any 2xx code, unlike the exact 200 checks in deleteFile
                    // and getPatientFile.
                    if (response.isSuccessful) {
                        if (!isAdded) {
                            return
                        }
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                            AlertDialog.showProgress(this, false, mActivity)
                        }
                        try {
                            // A missing header becomes an empty string, which matches no branch
                            // below and yields no extension.
                            val contentType = response.headers()["Content-Type"] ?: ""
                            // contains() lets parameters pass, so "text/plain; charset=UTF-8"
                            // gives ".txt". The first matching branch wins, so
                            // "application/vnd.ms-excel.sheet.macroEnabled.12" gives ".xls". Any
                            // unlisted type, such as image/webp, gives an empty extension.
                            val fileExtension = when {
                                contentType.contains("application/pdf") -> ".pdf"
                                contentType.contains("text/html") || contentType.contains("application/html") -> ".html"
                                contentType.contains("application/msword") -> ".doc"
                                contentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> ".docx"
                                contentType.contains("text/plain") -> ".txt"
                                contentType.contains("application/vnd.ms-excel") -> ".xls"
                                contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> ".xlsx"
                                contentType.contains("image/png") -> ".png"
                                contentType.contains("image/gif") -> ".gif"
                                contentType.contains("image/jpeg") -> ".jpeg"
                                else -> ""
                            }
                            // The field is set before any bytes are written. If the body turns out
                            // to be null, file points to a path that was never created.
                            file = getOutputFile(fileExtension)

                            // The inner lambda parameter shadows the field, so the copy targets
                            // the path just created.
                            response.body()?.byteStream()?.let { stream ->
                                file?.let { file ->
                                    copyInputStreamToFile(file, stream) {
                                        // Runs as the completion lambda of copyInputStreamToFile
                                        // and reads the field, so it shows the name of the most
                                        // recently assigned file.
                                        requireView().findViewById<TextView>(R.id.txtFileName)
                                            .setText(this@PatientFileDetailFragment.file?.name ?: "")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Covers failures while reading the header or preparing the target,
                            // for example a failed directory creation that later makes the copy
                            // throw.
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    } else {
                        try {
                            val jsonObjError =
                                JSONObject(response.errorBody()!!.string())
                            if (!isAdded) {
                                return
                            }

                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObjError.getString("message"),
                                mActivity
                            )
                        } catch (e: Exception) {
                            if (!isAdded) {
                                return
                            }
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            })
    }


    /**
     * Takes the extension after the last dot through MimeTypeMap.getFileExtensionFromUrl and looks
     * up its MIME type. For example, ".../saved_files/File_<timestamp>.pdf" yields "pdf" and then
     * "application/pdf". A file saved without an extension yields null.
     */
    private fun getMimeType(url: String): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * Builds the path filesDir/saved_files/File_<yyyyMMdd_HHmmss><extension> and creates the
     * directory if it is missing, but not the file itself. Names have one-second resolution, so
     * two downloads with the same extension in the same second get the same path and the second
     * overwrites the first.
     */
    fun getOutputFile(fileExtension: String): File {
        // filesDir is app-private internal storage, which is why the Open button must hand the
        // file to other apps through FileProvider.
        val outputDirectory = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs()
        }

        // The pattern's zero-padded fields keep names the same length. Locale.getDefault() is used
        // for formatting.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val imageFileName = "File_$timeStamp$fileExtension"
        return File(outputDirectory.path + File.separator + imageFileName)
    }

    /**
     * Requests the metadata of the patient file with this id. On 200 it only hides the progress
     * indicator and sets txtFileName to a fixed not-found text; the response body is not read.
     */
    private fun getPatientFile(id: Int) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
            AlertDialog.showProgress(this, true, mActivity)
        }

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPatientFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), id
        )
            .enqueue(object : Callback<PatientFileItemModel> {
                override fun onFailure(call: Call<PatientFileItemModel>, t: Throwable) {
                    if (!isAdded) {
                        return
                    }
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                        AlertDialog.showProgress(this, false, mActivity)
                    }
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }

                override fun onResponse(
                    call: Call<PatientFileItemModel>,
                    response: Response<PatientFileItemModel>
                ) {
                    // Exact 200 check; 401 recreates the activity and any other code shows the
                    // server message or the exception text.
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) {
                                return
                            }
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }

                            // Fixed text written straight into the file name label.
                            requireView().findViewById<TextView>(R.id.txtFileName)
                                .setText("Файл не найден")

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    } else {
                        try {
                            val jsonObjError =
                                JSONObject(response.errorBody()!!.string())
                            if (!isAdded) {
                                return
                            }
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObjError.getString("message"),
                                mActivity
                            )
                        } catch (e: Exception) {
                            if (!isAdded) {
                                return
                            }
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                                AlertDialog.showProgress(this, false, mActivity)
                            }
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            })
    }

    /**
     * Needs the inflated view because it calls requireView, so it runs from onViewCreated. It
     * fills the title and description, starts the download and then wires the Delete, Open and
     * Download buttons.
     */
    private fun initViews() {
        mActivity.setTitle(title)
        // The description is shown read-only.
        view?.findViewById<EditText>(R.id.etDescription)?.setEnabled(false)
        view?.findViewById<EditText>(R.id.etDescription)?.setText(description)
        // Starts the download that sets file; the Open and Download buttons depend on it.
        requestPermissions()
        // Delete asks for confirmation first, and only the positive button calls deleteFile. The
        // dialog is not cancelable, so it closes only through one of its two buttons.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnDelete)) {
            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(mActivity)
            builder.setTitle(getString(R.string.Attention))
            builder.setCancelable(false)
            builder.setMessage(getString(R.string.do_you_want_delete_this_file))
            builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                deleteFile(patientFileData.id.toInt())
            }
            // No action: the dialog closes itself and nothing is deleted.
            builder.setNegativeButton(R.string.no) { dialog, _ ->

            }
            builder.show()
        }

        // Open passes the local file to an external viewer through a content URI, because other
        // apps cannot read this app's filesDir directly. The FileProvider authority
        // "ab.damumed.fileprovider" must match the provider declared in the manifest, and its
        // paths must cover saved_files; otherwise getUriForFile throws IllegalArgumentException.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnOpen)) {
            val intent = Intent(Intent.ACTION_VIEW)
            // Does nothing while the download has not yet assigned file.
            file?.let { file ->
                Uri.fromFile(file)?.let {
                    // Получаем URI через FileProvider, чтобы избежать проблем с безопасностью

                    val uri = FileProvider.getUriForFile(
                        mActivity,
                        "ab.damumed.fileprovider",
                        file
                    )

                    // Устанавливаем данные и тип контента через FileProvider
                    intent.setDataAndType(
                        uri,
                        getMimeType(file.absolutePath)
                    )
                    // Without this flag the chosen viewer cannot read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // Даем разрешение на чтение файла

                    // Создаем Intent для выбора приложения
                    val chooser = Intent.createChooser(intent, getString(R.string.choose_file_viewer_app))
                    // The chooser is launched with the new-task flag set.
                    chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    // If no installed app can handle the intent, ActivityNotFoundException is
                    // caught and a short toast is shown instead of crashing.
                    try {
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).run {
                            AlertDialog.showProgress(this, false, mActivity)
                        }
                        // Запускаем Intent
                        startActivity(chooser)
                    } catch (ex: ActivityNotFoundException) {
                        // Обработка, если нет подходящего приложения
                        activity?.let { it1 ->
                            Toast.makeText(it1,
                                R.string.there_is_no_app_to_open_this_file, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        // Download lets the user choose where to save a copy through the system document picker.
        // The picker result goes to filePickerLauncher, which writes the local file into the
        // chosen document.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnDownload)) {
            // Открываем диалоговое окно для выбора места сохранения файла
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                // CATEGORY_OPENABLE limits results to URIs that openOutputStream can open as
                // streams.
                addCategory(Intent.CATEGORY_OPENABLE)

                // Устанавливаем тип файла, которым будет сохранять
                type = "application/octet-stream"

                // Имя файла можно задать заранее
                putExtra(Intent.EXTRA_TITLE, file?.name)
            }

            // Открываем систему для выбора директории и имени файла
            filePickerLauncher.launch(intent)

        }
    }

    /**
     * Only starts the download of the current file through getFile; nothing else happens here.
     */
    private fun requestPermissions() {
        getFile(patientFileData.id.toInt())
    }
    /**
     * Runs before onCreateView, so patientFileData, title and description are ready when initViews
     * reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a MainActivity host; any other host makes this cast throw.
        mActivity = context as MainActivity

        // The "PatientFileDetailData" argument holds PatientFileItemModel serialized as JSON.
        // Without it, the defaults remain and the download requests the default model's id.
        arguments?.let {
            val jsonPatientFileItem = arguments?.getString("PatientFileDetailData")
            val gson = Gson()
            if (jsonPatientFileItem != null) {
                // The string must be valid JSON for PatientFileItemModel; otherwise fromJson
                // throws here.
                patientFileData = gson.fromJson(
                    jsonPatientFileItem,
                    PatientFileItemModel::class.java
                )
                title = patientFileData.documentTypeName ?: ""
                description = patientFileData.description ?: ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, which supplies only layout parameters; the
        // fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_patient_detail_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView because initViews uses requireView, which needs
        // the view already returned.
        initViews()
    }
}
