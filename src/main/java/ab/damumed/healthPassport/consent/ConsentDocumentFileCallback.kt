/*
 * Downloads a consent document for ConsentDataCollectionFragment to a local file and hands it to a
 * viewer app through a chooser. Both Retrofit entry points stop when the fragment is detached, and
 * clear the avi progress indicator before any dialog or chooser. A successful body is saved under
 * an extension derived from Content-Type, then shared as a FileProvider content URI with read
 * permission. A 401 recreates the activity, other errors show the server's JSON message, and a
 * network timeout offers a retry using a clone of the call.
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
import java.io.File
import java.io.InputStream
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ConsentDocumentFileCallback(
    private val fragment: ConsentDataCollectionFragment
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Checked first because requireView and requireContext throw for a detached fragment.
        if (!fragment.isAdded) {
            return
        }
        AlertDialog.showProgress(
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )
        // Offline shows a network error; online, a timeout offers a retry and any other failure
        // shows its own message.
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                // The clone is needed because an executed Call cannot be enqueued again; passing
                // this routes the retried result back into this callback.
                fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!fragment.isAdded) {
            return
        }
        if (response.isSuccessful) {
            val headerContentType = response.headers()["Content-Type"]!!

            // File extension is chosen from the response's Content-Type
            val extension = when {
                // Matching is by substring, so parameters after the type do not matter, e.g.
                // "image/png; q=1" yields ".png"; anything unmatched yields "".
                headerContentType.contains("application/pdf") -> ".pdf"
                headerContentType.contains("text/html") || headerContentType.contains("application/html") -> ".html"
                headerContentType.contains("application/msword") -> ".doc"
                headerContentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> ".docx"
                headerContentType.contains("text/plain") -> ".txt"
                headerContentType.contains("application/vnd.ms-excel") -> ".xls"
                headerContentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> ".xlsx"
                headerContentType.contains("image/png") -> ".png"
                headerContentType.contains("image/gif") -> ".gif"
                headerContentType.contains("image/jpeg") -> ".jpeg"
                else -> ""
            }
            // A null output file from the fragment ends handling with no file written.
            val outputFile: File = fragment.getOutputFile(extension) ?: return
            // On a null body the progress indicator is hidden and handling stops.
            val inputStream: InputStream = response.body()?.byteStream() ?: run {
                AlertDialog.showProgress(
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    fragment.mActivity
                )
                return
            }
            // Inside the block isAdded is checked again before touching the activity or view.
            copyInputStreamToFile(outputFile, inputStream) {
                if (!fragment.isAdded) {
                    return@copyInputStreamToFile
                }
                var type: String? = null
                val photoURI =
                    FileProvider.getUriForFile(fragment.mActivity, "ab.damumed.fileprovider", outputFile)
                if (photoURI != null) {
                    // The provider derives the MIME type from the file name, so the extension
                    // picked above sets the type the viewer sees.
                    type = fragment.mActivity.contentResolver.getType(photoURI)
                }

                val intent = Intent(Intent.ACTION_VIEW)
                if (Uri.fromFile(outputFile) != null) {
                    intent.setDataAndType(photoURI, type)
                    // The read grant lets whichever app the user picks open the URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    return@copyInputStreamToFile
                }
                // FLAG_ACTIVITY_NEW_TASK is set on the chooser intent itself via setFlags,
                // replacing its other flags.
                val chooser = Intent.createChooser(intent, fragment.getString(R.string.open_document_title))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    fragment.startActivity(
                        chooser
                    )
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    // Reached when no activity can take the intent; the toast is shown only while
                    // an activity is still attached.
                    if (fragment.activity != null)
                        Toast.makeText(fragment.activity, R.string.no_file_app, Toast.LENGTH_SHORT)
                            .show()
                }
            }
        } else if (response.code() == 401) {
            // An unauthorized reply recreates the activity, unless it is already finishing.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // Any failure here, such as a null error body, non-JSON text or no message key,
                // goes to the catch.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // The fallback dialog uses the exception's localized message, or the generic
                // retry-later text.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
