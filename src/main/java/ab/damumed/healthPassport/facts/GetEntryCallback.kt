/*
 * Handles the reply to a Retrofit request that downloads one entry as a raw body, on behalf of
 * PatientAddFactsFragment. It picks a file suffix from the Content-Type header and asks the
 * fragment for an output file with that suffix. It then copies the body stream into that file and
 * hands the file to the fragment's watchFile. Failures and error codes follow the same pattern as
 * the list callbacks: a one-button alert, a retry after a timeout, and activity recreation on 401.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetEntryCallback(private val fragment: PatientAddFactsFragment) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // A timeout while online offers a retry. The call is cloned because a Retrofit
                    // Call can run only once, and the clone is enqueued with this same callback.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error), fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any 2xx counts as success here, unlike the exact-200 checks for the lists. If the
        // fragment is detached, the body is dropped before the indicator is touched.
        if (response.isSuccessful) {
            if (!fragment.isAdded) return
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            try {
                var fileType = ""
                // Content-Type often carries parameters, for example "application/pdf;
                // charset=binary", so each branch tests with contains and the first match wins. An
                // unrecognized type leaves fileType empty, and an empty suffix is passed to
                // getOutputFile.
                val headerType = response.headers()["Content-Type"]
                when {
                    // A missing Content-Type header makes headerType null, so the !! throws and
                    // the catch below only logs it. No file is written and no dialog is shown.
                    headerType!!.contains("application/pdf") -> fileType = ".pdf"
                    headerType.contains("text/html") || headerType.contains("application/html") -> fileType = ".html"
                    headerType.contains("application/msword") -> fileType = ".doc"
                    headerType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> fileType = ".docx"
                    headerType.contains("text/plain") -> fileType = ".txt"
                    headerType.contains("application/vnd.ms-excel") -> fileType = ".xls"
                    headerType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> fileType = ".xlsx"
                    headerType.contains("image/png") -> fileType = ".png"
                    headerType.contains("image/gif") -> fileType = ".gif"
                    headerType.contains("image/jpeg") -> fileType = ".jpeg"
                }
                // getOutputFile may return null, and then the let below skips the copy.
                val destinationFile = fragment.getOutputFile(fileType)
                // A null body returns quietly, after the indicator has already been hidden.
                val inputStream = response.body()?.byteStream() ?: return
                // The copy receives a lambda that passes this same file to watchFile.
                destinationFile?.let { df -> df.copyInputStreamToFile(inputStream) { fragment.watchFile(df) } }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // A 401 restarts the activity unless it is already finishing, without touching the
            // indicator.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The indicator is hidden in both the parsed and the failed case, since neither
                // hides it before this branch.
                val jObjError = JSONObject(response.errorBody()?.string()!!)
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            jObjError.getString("message"), fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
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
