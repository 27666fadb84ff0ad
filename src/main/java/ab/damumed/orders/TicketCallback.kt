/*
 * Downloads a document for OrdersDetailFragment, saves it to the file that getOutputFile supplies,
 * and offers to open it in another app. On success it picks a file extension from the Content-Type
 * header and copies the body stream into the file with copyInputStreamToFile. When the copy
 * completes, it builds a FileProvider URI and launches a chooser that grants read access. Errors
 * follow the other order callbacks: a 401 recreates the activity, other codes show the server's
 * JSON message, and transport failures show alerts or offer a retry after a timeout.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TicketCallback(private val fragment: OrdersDetailFragment) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Returns before touching the view when the fragment is detached, because requireView
        // would throw.
        if (!fragment.isAdded) return
        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(aviProgress, false, fragment.mActivity)
        if (isOnline(fragment.requireContext()))
            // The retry enqueues a clone of the call on this same callback, since the original
            // call cannot be enqueued again.
            if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            else createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        else createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // isSuccessful accepts any 2xx code, whereas the status callbacks test for exactly 200.
        if (response.isSuccessful) {
            // The !! throws when the response carries no Content-Type header.
            val responseContentType = response.headers().get("Content-Type")!!
            // contains rather than equality lets headers with parameters match; for example
            // "text/html; charset=utf-8" still gives ".html". Checks run top to bottom, the first
            // match wins, and an unlisted type leaves the extension empty.
            val extention = when {
                responseContentType.contains("application/pdf") -> ".pdf"
                responseContentType.contains("text/html") || responseContentType.contains("application/html") -> ".html"
                responseContentType.contains("application/msword") -> ".doc"
                responseContentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> ".docx"
                responseContentType.contains("text/plain") -> ".txt"
                responseContentType.contains("application/vnd.ms-excel") -> ".xls"
                responseContentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> ".xlsx"
                responseContentType.contains("image/png") -> ".png"
                responseContentType.contains("image/gif") -> ".gif"
                responseContentType.contains("image/jpeg") -> ".jpeg"
                else -> ""
            }
            // If getOutputFile returns null or the body has no stream, nothing is saved or opened.
            fragment.getOutputFile(extention)?.let { output ->
                response.body()?.byteStream()?.let { inputStream ->
                    copyInputStreamToFile(output, inputStream) {
                        // The completion returns early if the fragment has been detached by then,
                        // since it goes on to use its context and view.
                        if (!fragment.isAdded) return@copyInputStreamToFile
                        // The authority must match a FileProvider declared in the manifest, and
                        // output must lie under one of that provider's paths; otherwise
                        // getUriForFile throws IllegalArgumentException.
                        val data = FileProvider.getUriForFile(fragment.mActivity, "ab.damumed.fileprovider", output)
                        val request = Intent(Intent.ACTION_VIEW)
                        val uri = Uri.fromFile(output)
                        if (uri != null) {
                            // The MIME type is read back from the content resolver for the
                            // provider URI, and FileProvider derives it from the file's extension
                            // chosen above.
                            request.setDataAndType(data, if (data != null) fragment.mActivity.contentResolver.getType(data) else null)
                            // Read permission on the content URI lets the chosen app open the file
                            // without storage permission of its own.
                            request.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val chooser = Intent.createChooser(request, fragment.getString(R.string.open_file))
                            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            try {
                                // The indicator is hidden just before the chooser starts. If no
                                // activity can handle it, a short toast reports the wrong file
                                // type.
                                val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                showProgress(aviProgress, false, fragment.mActivity)
                                fragment.startActivity(chooser)
                            } catch (e: ActivityNotFoundException) {
                                fragment.activity?.let {
                                    Toast.makeText(fragment.activity, R.string.wrong_file_type, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        } else when {
            // A 401 recreates the activity unless it is finishing, and shows no dialog.
            response.code() == 401 -> {
                val activity = fragment.mActivity
                if (!activity.isFinishing) activity.recreate()
            }
            else -> {
                try {
                    // The error body must be JSON with a message field. Otherwise the catch hides
                    // the indicator and shows the exception's localized message, or a generic
                    // text.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(aviProgress, false, fragment.mActivity)
                        createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(aviProgress, false, fragment.mActivity)
                        createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage
                                ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }
}
