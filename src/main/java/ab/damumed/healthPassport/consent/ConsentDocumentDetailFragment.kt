/*
 * Shows one consent document, looked up by the "uid" fragment argument, and lets the user either
 * sign it or open its file. onCreate reads the uid and onResume calls findConsentDocument, which
 * stores the result in document and calls initViews. initViews fills the card and binds btnAction
 * to one of two actions based on the status: consentSignatureAndroid, which opens a signing page
 * in another app, or getConsentDocumentFile, which saves the file under filesDir and offers it to
 * a viewer. Every request shows the avi progress view first and hides it in its callbacks, which
 * check isAdded before touching views or resources.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.consent.ConsentDocumentQueryModel
import ab.damumed.model.consent.DocumentQueryModel
import ab.damumed.model.hospital.HospitalDocumentModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isDeviceHuawei
import ab.damumed.utils.isGooglePlayServicesAvailable
import ab.damumed.utils.isOnline
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_consent_document_detail.*
import java.io.File
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by MainActivity, since onCreate casts its context to that type and the callbacks
 * call its methods.
 */
class ConsentDocumentDetailFragment : Fragment() {

    /**
     * Set in onCreate, so every use of it must come after that callback; the network callbacks use
     * it for dialogs, recreate() and the sign-in retry dialog.
     */
    lateinit var mActivity: MainActivity
    /**
     * Read from arguments in onCreate and sent as-is in the lookup request, so it may be null when
     * the argument is absent.
     */
    private var uid: String? = null
    /**
     * Replaced on each successful lookup; initViews and the button listener both read it, so it
     * must be set before initViews is called.
     */
    internal var document: HospitalDocumentModel? = null

    /**
     * Requests a signing address for the document in model and opens it with ACTION_VIEW. On
     * success the progress view is hidden and the page opened; on an HTTP error the server's
     * "message" is shown; on a transport failure the user gets a retry, error or offline dialog.
     */
    private fun consentSignatureAndroid(model: ConsentDocumentQueryModel) {
        AlertDialog.showProgress(avi, true, requireActivity())
        // consentSignatureHuawei is chosen only when isDeviceHuawei() is true and
        // isGooglePlayServicesAvailable() is false; every other device uses
        // consentSignatureAndroid. Both calls send the same header and model.
        val call = if (isDeviceHuawei() && !isGooglePlayServicesAvailable(requireActivity().applicationContext)) {
            val service = RemoteDataSource.buildApi(Api::class.java)
            service.consentSignatureHuawei(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), model)
        } else {
            val service = RemoteDataSource.buildApi(Api::class.java)
            service.consentSignatureAndroid(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), model)
        }
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only exactly 200 counts as success here; any other code, including other 2xx
                // codes, goes to the error branch.
                if (response.code() == 200) {
                    try {
                        // The reply can arrive after the fragment is detached, when
                        // requireActivity() and startActivity would throw, so the callback stops
                        // early instead.
                        if (!isAdded) return
                        AlertDialog.showProgress(avi, false, requireActivity())
                        // The response body holds the address of the signing page
                        val url = response.body()?.string()
                        // If the body is null the intent carries no data and startActivity may
                        // throw. The catch below then hides the progress and shows an error.
                        val openPage = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
                        startActivity(openPage)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, requireActivity())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                        }

                    }
                } else {
                    if (!isAdded) return
                    AlertDialog.showProgress(avi, false, requireActivity())

                    if (!isAdded) return
                    // For an error body such as {"message":"Document not found"} the dialog shows
                    // that text; a missing body, non-JSON text or a missing "message" key falls
                    // back to s_error_try_later.
                    val message = try {
                        JSONObject(response.errorBody()!!.string()).getString("message")
                    } catch (e: Exception) {
                        getString(R.string.s_error_try_later)
                    }
                    AlertDialog.showProgress(avi, false, mActivity)

                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), message, mActivity)
                }
            }

            // Called when no HTTP response was received. The outcome depends on isOnline: online
            // with a timeout offers a retry, online with another error shows t.message, and
            // offline shows s_network_error.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(avi, false, requireActivity())
                val isNetworkAvailable = isOnline(requireContext())

                if (isNetworkAvailable) {
                    if (t is SocketTimeoutException) {
                        // A Retrofit Call can run only once, so the retry enqueues a clone;
                        // passing this reuses the same callback, so a retried request is handled
                        // exactly like the first.
                        mActivity.showSignInErrorDialog{
                            call.clone().enqueue(this)
                        }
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
        })
    }

    /**
     * Looks up the document for uid and decides between the document card and the "no records"
     * text. A 200 with a body fills the card through initViews. A 200 with no body or a 204 shows
     * the empty state, a 401 recreates the activity, and other codes show the server message.
     */
    private fun findConsentDocument() {
        val model = DocumentQueryModel(uid)
        AlertDialog.showProgress(avi, true, mActivity)
        val service = RemoteDataSource.buildApi(Api::class.java)
        service.findConsentDocument(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(
            object : Callback<HospitalDocumentModel> {
                override fun onResponse(call: Call<HospitalDocumentModel>, response: Response<HospitalDocumentModel>) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) return
                            AlertDialog.showProgress(avi, false, mActivity)
                            // Retrofit gives a null body for an empty reply, so this branch shows
                            // the same empty state as the 204 case below.
                            if (response.body() != null) {
                                txtNoRecords.visibility = View.GONE
                                document = response.body()
                                initViews()
                            } else {
                                viewDocument.visibility = View.GONE
                                txtNoRecords.visibility = View.VISIBLE
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (response.code() == 204) {
                        // A 204 carries no body, so this is handled as "no document" rather than
                        // as an error.
                        if (!isAdded) return
                        AlertDialog.showProgress(avi, false, mActivity)
                        txtNoRecords.visibility = View.VISIBLE
                        viewDocument.visibility = View.GONE
                    } else if (response.code() == 401) {
                        // On 401 the whole host activity is recreated unless it is already
                        // finishing; the fragment's own views are not touched in this case.
                        if (!mActivity.isFinishing) {
                            (mActivity).recreate()
                        }
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    avi,
                                    false,
                                    mActivity
                                )
                                // If the error body is not JSON or has no "message" key, the
                                // JSONException's own localized message is shown in the catch
                                // below; s_error_try_later is used only when that message is null.
                                val jsError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    jsError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity
                                )
                            }
                        }
                    }
                }

                // Same failure handling as in consentSignatureAndroid, but the whole body is
                // guarded by isAdded instead of an early return.
                override fun onFailure(call: Call<HospitalDocumentModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)
                        val isNetworkAvailable = isOnline(requireContext())

                        if (isNetworkAvailable) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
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
                }
            })
    }

    /**
     * Downloads the document's file, saves it under filesDir/saved_files with an extension chosen
     * from Content-Type, then offers it to other apps through a chooser. Error and failure
     * handling mirror the other two requests; a 401 recreates the activity.
     */
    private fun getConsentDocumentFile(consentDocument: ConsentDocumentQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)
        val service = RemoteDataSource.buildApi(Api::class.java)

        service.getConsentDocumentFile(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            consentDocument
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!isAdded) return
                    // isSuccessful accepts any 2xx code, unlike the exact 200 checks in the other
                    // two requests.
                    val isSuccess = response.isSuccessful
                    if (isSuccess) {
                        // Pick the file extension from the response content type
                        val contentType = response.headers()["Content-Type"]!!
                        // The checks run in order and match substrings, so "application/pdf;
                        // charset=UTF-8" still gives ".pdf". A type not listed, such as
                        // "application/zip", gives "", and the saved file has no extension.
                        val extension =
                            if (contentType.contains("application/pdf")) {
                                ".pdf"
                            } else if (contentType.contains("text/html") || contentType.contains("application/html")) {
                                ".html"
                            } else if (contentType.contains("application/msword")) {
                                ".doc"
                            } else if (contentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                                ".docx"
                            } else if (contentType.contains("text/plain")) {
                                ".txt"
                            } else if (contentType.contains("application/vnd.ms-excel")) {
                                ".xls"
                            } else if (contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                                ".xlsx"
                            } else if (contentType.contains("image/png")) {
                                ".png"
                            } else if (contentType.contains("image/gif")) {
                                ".gif"
                            } else if (contentType.contains("image/jpeg")) {
                                ".jpeg"
                            } else {
                                ""
                            }
                        // The name is built before the body is checked, so a file path is chosen
                        // even when nothing is written to it.
                        val file = getOutputFile(extension)
                        val body = response.body()?.byteStream()
                        // With a null body only the progress view is hidden; no file is opened and
                        // no message is shown.
                        if (body == null)
                            AlertDialog.showProgress(avi, false, mActivity)

                        body?.let {
                            // The lambda passed to copyInputStreamToFile is where the saved file
                            // is handed to a viewer. It rechecks isAdded because it uses
                            // mActivity, getString and startActivity.
                            copyInputStreamToFile(file, it, {
                                if (!isAdded) return@copyInputStreamToFile
                                // getUriForFile throws IllegalArgumentException unless this
                                // authority is a FileProvider declared by the app whose paths
                                // include saved_files under filesDir.
                                val apkURI = FileProvider.getUriForFile(
                                    mActivity,
                                    "ab.damumed.fileprovider", file
                                )
                                // FileProvider derives the type from the file extension, so an
                                // empty extension yields application/octet-stream, and fewer apps
                                // may offer to open it.
                                val mimetype = apkURI?.let { mActivity.contentResolver.getType(it) }
                                val intent = Intent(Intent.ACTION_VIEW)
                                val path = Uri.fromFile(file)
                                if (path != null) {
                                    intent.setDataAndType(apkURI, mimetype)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    // The chooser lists every app that can view the file and its
                                    // type; FLAG_ACTIVITY_NEW_TASK starts it as a new task.
                                    val chooser = Intent.createChooser(intent, getString(R.string.open_with))
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                    try {
                                        AlertDialog.showProgress(
                                            avi,
                                            false,
                                            mActivity
                                        )
                                        // The progress is hidden before launching. If the chooser
                                        // cannot be started, a short toast is shown instead.
                                        startActivity(chooser)
                                    } catch (e: ActivityNotFoundException) {
                                        // The toast needs a context, so it is shown only while the
                                        // fragment still has an activity.
                                        if (activity != null) {
                                            Toast.makeText(
                                                activity, R.string.cannot_read_file,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            })
                        }
                    } else if (response.code() == 401) {
                        // Matches the 401 handling in findConsentDocument: recreate the host
                        // activity unless it is finishing.
                        if (!mActivity.isFinishing) {
                            (mActivity).recreate()
                        }
                    } else {
                        try {
                            // The progress view is hidden in both the try and the catch, so it
                            // disappears whether or not the error body parses.
                            val jsError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    avi,
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    jsError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity
                                )
                            }
                        }
                    }
                }

                // Same failure handling as in consentSignatureAndroid: a retry dialog on timeout
                // while online, t.message on other errors, and s_network_error when offline.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isAdded) return
                    AlertDialog.showProgress(avi, false, mActivity)
                    val isNetworkAvailable = isOnline(requireContext())

                    if (isNetworkAvailable) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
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
            })
    }

    /**
     * Returns a file path in filesDir/saved_files, creating that folder when missing, named "DOC_"
     * plus a local timestamp plus the extension. The file itself is not created here.
     */
    fun getOutputFile(extension: String): File {
        val customDirectory = File(mActivity.filesDir?.absolutePath, "saved_files")

        if (!customDirectory.exists()) {
            customDirectory.mkdirs()
        }
        // The name has one-second resolution, so two calls within the same second with the same
        // extension return the same path.
        val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val nPath = customDirectory.path + File.separator + "DOC_" + format + extension

        return File(nPath)
    }

    /**
     * Fills the card from document and binds btnAction to signing or downloading. When document is
     * null, only the "no records" text is shown. It is called from findConsentDocument after
     * document is set, so it runs again on every resume.
     */
    internal fun initViews() {

        if (document != null) {
            txtDate.text = document?.formattedDate ?: ""
            txtName.text = document?.name
            txtOrganization.text = document?.organization?.name
            // With an expire date, the status line combines the status name and
            // formattedExpireDate through a format string; without one, it shows the status name
            // alone.
            if (!document?.expireDate.isNullOrEmpty())
                txtStatus.text =
                    getString(
                        R.string.document_status_and_expired_date,
                        document?.statusName,
                        document?.formattedExpireDate
                    )
            else txtStatus.text = document?.statusName

            // A status of 10 selects the signing button; any other status, including null, selects
            // the print button and adds an icon to the left of the status text.
            if (document?.status == 10) {
                btnAction.text = getString(R.string.consent_sign_document)
            } else {
                btnAction.text = getString(R.string.print_document)
                txtStatus.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_document_successful_status
                        ),
                    null,
                    null,
                    null
                )
            }

            // The listener reads document when it is clicked, not when it is bound, so it uses the
            // latest id and status. The request model carries only documentId.
            btnAction.setSafeOnClickListener {
                val consentDocument = ConsentDocumentQueryModel()
                consentDocument.documentId = document?.id
                if (document?.status == 10) {
                    consentSignatureAndroid(consentDocument)
                } else {
                    getConsentDocumentFile(consentDocument)
                }
            }

            // Showing the card and hiding the empty text here undoes an earlier empty state from
            // onViewCreated or a previous lookup.
            viewDocument.visibility = View.VISIBLE
            txtNoRecords.visibility = View.GONE
        } else {
            viewDocument.visibility = View.GONE
            txtNoRecords.visibility = View.VISIBLE
        }


    }

    /**
     * Runs before any view exists. It sets mActivity and uid, which the requests need, and sets
     * the activity title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            uid = it.getString("uid")
        }
        (mActivity).title = getString(R.string.header_consent_document_detail)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_consent_document_detail, container, false)
    }

    /**
     * Runs the lookup on each resume, so returning from the signing page or a file viewer fetches
     * the document again and redraws its status and button.
     */
    override fun onResume() {
        super.onResume()
        findConsentDocument()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This only shows the empty text; onResume still sends the lookup with the null or empty
        // uid.
        if (uid.isNullOrEmpty()) {
            txtNoRecords.visibility = View.VISIBLE
        }
    }
}
