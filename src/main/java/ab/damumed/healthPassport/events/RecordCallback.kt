/*
 * Downloads a record as raw bytes for an EventsDetailFragment, saves it to a local file and offers
 * it to a viewer app through a chooser. The Content-Type header selects the file extension,
 * getOutputFile supplies the target file, and copyInputStreamToFile is given the stream and a
 * block that builds a FileProvider content URI and starts the chooser. If the call fails, the user
 * gets a network-error dialog when offline, a retry prompt on socket timeout, or the throwable's
 * message. An error status leads to an activity restart on 401 or to the server's JSON message.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecordCallback(private val fragment: EventsDetailFragment) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (!fragment.isAdded) return
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        if (!fragment.requireContext().isOnline()) {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        } else if (t is SocketTimeoutException) {
            fragment.mActivity.showSignInErrorDialog {
                // The call is cloned because a Retrofit Call can run only once, and the clone
                // reports back to this same callback.
                call.clone().enqueue(this)
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                t.message ?: fragment.getString(R.string.s_error_try_later),
                fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // This check comes before the status test, so when the fragment is detached a 401 does not
        // restart the activity either.
        if (!fragment.isAdded) return
        if (response.isSuccessful) {
            // This line requires a Content-Type header: when it is absent, !! throws before any
            // file is created.
            val headerType = response.headers().get("Content-Type")!!
            // Matching uses contains, and the first matching branch wins. For example, "text/html;
            // charset=utf-8" gives ".html", while a type not listed gives an empty extension.
            val fileFormat = when {
                headerType.contains("application/pdf")->{".pdf"}
                headerType.contains("text/html")||headerType.contains("application/html")->{".html"}
                headerType.contains("application/msword")->{".doc"}
                headerType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")->{".docx"}
                headerType.contains("text/plain")->{".txt"}
                headerType.contains("application/vnd.ms-excel")->{".xls"}
                headerType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")->{".xlsx"}

                headerType.contains("image/png")->{".png"}
                headerType.contains("image/gif")->{".gif"}
                headerType.contains("image/jpeg")->{".jpeg"}

                else->""
            }
            val file = fragment.getOutputFile(fileFormat)
            // When getOutputFile returns null, nothing further runs, and the progress view stays
            // shown.
            if (file != null) {
                // A null body only hides the progress view and ends this response.
                val inputStream = response.body()?.byteStream() ?: run {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    return
                }
                // The block checks isAdded again before using the fragment or its activity.
                copyInputStreamToFile(file, inputStream) {
                    if (!fragment.isAdded) return@copyInputStreamToFile
                    // The authority has to match a FileProvider declared for the app.
                    // getUriForFile throws IllegalArgumentException for a file outside its
                    // configured paths, and this throw is not caught by the try below.
                    val uri = FileProvider.getUriForFile(fragment.mActivity, "ab.damumed.fileprovider", file)
                    var mimeType: String? = null
                    if (uri != null) {
                        // The content resolver derives the type from the file name, so a file
                        // saved with an empty extension may get a null MIME type.
                        mimeType = fragment.mActivity.contentResolver.getType(uri)
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val fileUri = Uri.fromFile(file)
                        if (fileUri != null) {
                            // The intent carries the content URI, while fileUri is used only in
                            // the null check above.
                            intent.setDataAndType(uri, mimeType)
                            // This grants the chosen app read access to the content URI; without
                            // it, the app could not open the private file.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            val chooser = Intent.createChooser(intent, fragment.getString(R.string.select_program))
                            // Plain assignment replaces all chooser flags with
                            // FLAG_ACTIVITY_NEW_TASK.
                            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                            fragment.startActivity(chooser)
                        }
                    } catch (e: ActivityNotFoundException) {
                        // The toast is shown only while the fragment still has an activity, and on
                        // this path the progress view is not hidden.
                        if (fragment.activity != null)
                            Toast.makeText(fragment.activity, R.string.there_is_no_file_view, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // When the error body cannot be read or parsed, the exception text is shown, or
                // the generic message if it has none.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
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
