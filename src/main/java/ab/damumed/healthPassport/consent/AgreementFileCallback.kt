/*
 * Downloads an agreement document, saves it to a file and offers to open it in another app. A
 * successful reply picks a file extension from its Content-Type, gets the target file from
 * owner.getOutputFile and streams the body into it. When the copy finishes, it makes a
 * FileProvider content URI and starts an app chooser. A 401 recreates the host activity, and other
 * HTTP errors show the JSON "message" from the error body. Transport failures follow the same
 * offline / timeout-retry / message order as AgreementAndroidCallback. The loading spinner is
 * hidden just before the chooser or an error dialog appears.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.net.SocketTimeoutException

class AgreementFileCallback(private val owner: ConsentDataCollectionFragment) : Callback<ResponseBody> {
    /**
     * Hides the spinner before choosing a dialog; if the fragment is detached, nothing is shown at
     * all.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (owner.isAdded) AlertDialog.showProgress(
            owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            owner.mActivity
        )
        else return

        // Offline beats every other cause. A timeout while online offers a retry; any other error
        // shows its message, or s_error_try_later when the message is null.
        if (isOnline(owner.requireContext())) {
            if (t is SocketTimeoutException) {
                // Retry the same request with this callback
                owner.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            } else AlertDialog.createOneButtonAlertDialog(
                owner.getString(R.string.Attention),
                t.message ?: owner.getString(R.string.s_error_try_later),
                owner.mActivity
            )
        } else
            AlertDialog.createOneButtonAlertDialog(
                owner.getString(R.string.Attention),
                owner.getString(R.string.s_network_error),
                owner.mActivity
            )
    }

    /**
     * The attachment check comes before everything else, so even the 401 recreate is skipped for a
     * detached fragment.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!owner.isAdded) return
        // isSuccessful covers every 2xx code, not only 200.
        if (response.isSuccessful) {
            // A successful reply is expected to carry a Content-Type header; the !! turns a
            // missing one into an exception.
            val mContentType = response.headers().get("Content-Type")!!
            // File extension chosen from the response's content type
            val fileType = when {
                mContentType.contains("application/pdf") -> ".pdf"
                mContentType.contains("text/html") || mContentType.contains("application/html") -> ".html"
                mContentType.contains("application/msword") -> ".doc"
                mContentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> ".docx"
                mContentType.contains("text/plain") -> ".txt"
                mContentType.contains("application/vnd.ms-excel") -> ".xls"
                mContentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> ".xlsx"
                mContentType.contains("image/png") -> ".png"
                mContentType.contains("image/gif") -> ".gif"
                mContentType.contains("image/jpeg") -> ".jpeg"
                else -> ""
            }

            // If no output file is available, handling ends here with nothing written and nothing
            // opened.
            val file = owner.getOutputFile(fileType) ?: return

            // A null body skips the copy. The lambda passed to copyInputStreamToFile does the
            // opening once the copy is done, and it checks isAdded again because the fragment may
            // have left by then.
            response.body()?.byteStream()?.let {
                copyInputStreamToFile(file, it) {
                    if (owner.isAdded) {
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie inside that provider's configured paths, or getUriForFile
                        // throws IllegalArgumentException.
                        val uri = FileProvider.getUriForFile(
                            owner.mActivity, "ab.damumed.fileprovider", file
                        )
                        // For a FileProvider URI the resolver derives the MIME type from the file
                        // extension chosen above. With an empty extension, the viewer apps are
                        // offered a generic application/octet-stream type.
                        val mime = if (uri != null)
                            owner.mActivity.contentResolver.getType(uri)
                        else null
                        val intent = Intent(Intent.ACTION_VIEW)
                        if (Uri.fromFile(file) != null) {
                            intent.setDataAndType(uri, mime)
                            // The read grant lets the chosen app open the content URI, which it
                            // could not read otherwise.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val chooser = Intent.createChooser(
                                intent,
                                owner.getString(R.string.pick_app)
                            )
                            // The assignment replaces every flag on the chooser with
                            // FLAG_ACTIVITY_NEW_TASK alone.
                            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            try {
                                AlertDialog.showProgress(
                                    owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false,
                                    owner.mActivity
                                )
                                // If the chooser cannot be started, ActivityNotFoundException shows an
                                // install prompt instead. The spinner is already hidden by then.
                                owner.startActivity(chooser)
                            } catch (e: ActivityNotFoundException) {
                                // The activity is looked up again and may be null, so the toast is
                                // shown only while one exists.
                                owner.activity?.let { Toast.makeText(it, R.string.install_app, Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                }
            }
        } else {
            // An unauthorized reply gets no dialog; recreating the host activity is skipped if
            // that activity is already finishing.
            if (response.code() == 401) {
                if (!owner.mActivity.isFinishing) owner.mActivity.recreate()
            } else {
                try {
                    // getString throws when "message" is absent, and so does a non-JSON body. In
                    // either case the catch shows the exception's own text; for example,
                    // {"error":"x"} shows the JSONException message instead of a server message.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (owner.isAdded) {
                        AlertDialog.showProgress(owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, owner.mActivity)
                        AlertDialog.createOneButtonAlertDialog(owner.getString(R.string.Attention), jObjError.getString("message"), owner.mActivity)
                    }
                } catch (e: Exception) {
                    if (owner.isAdded) {
                        AlertDialog.showProgress(owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, owner.mActivity)
                        // Uses s_error_try_later only when the exception carries no localized
                        // message.
                        val errMsg = e.localizedMessage ?: owner.getString(R.string.s_error_try_later)
                        AlertDialog.createOneButtonAlertDialog(owner.getString(R.string.Attention), errMsg, owner.mActivity)
                    }
                }
            }
        }
    }
}
