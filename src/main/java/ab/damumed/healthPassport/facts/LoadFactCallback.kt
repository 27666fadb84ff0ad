/*
 * Receives the result of a request from PatientAddFactsFragment whose success closes the current
 * screen. A 200 triggers the activity's back navigation, a 401 recreates the activity, and other
 * codes show the server's message field in a one-button alert. Transport failures are reported
 * according to connectivity, and a retry is offered only on a socket timeout. Each screen update
 * is guarded by fragment.isAdded, because requireView and requireContext throw after detachment.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadFactCallback(private val fragment: PatientAddFactsFragment) :
    Callback<ResponseBody?> {
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView()
                .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                // The retry clones the call because a Retrofit Call can run only once, and it
                // reuses this callback so the retried result is handled the same way.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        call.clone().enqueue(this)
                    }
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
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        // The progress indicator is hidden on every response while the fragment is attached,
        // before the status code is checked.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView()
                .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false, fragment.mActivity)
        }
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    // Success navigates back through onBackPressed, and only while the fragment is
                    // still attached; any exception is printed.
                    fragment.mActivity.onBackPressed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // A finishing activity is not recreated.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // errorBody() is forced non-null; a null body, unparseable text or a missing
                // message field throws, and the catch then shows the exception text, or
                // s_error_try_later when that is null.
                val json = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        json.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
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
