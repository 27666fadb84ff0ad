/*
 * Processes the reply to a fact update request sent from PatientAddFactsFragment. On 200 it hides
 * the loading indicator and the save button, on 401 it recreates the activity, and for other codes
 * it shows the server's message in a one-button alert. When offline, failures show
 * s_network_error; when online, a socket timeout offers a retry and any other failure shows the
 * throwable's message. Each UI step runs only while the fragment is attached, since requireView
 * and requireContext throw otherwise.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.Button
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateFactCallback(private val fragment: PatientAddFactsFragment) :
    Callback<Void?> {
    override fun onFailure(call: Call<Void?>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView()
                .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                // Only a timeout while online offers a retry; the call is cloned because a
                // Retrofit Call can run only once, and this callback is reused for the retried
                // result.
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

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        // After a successful update, btnSaveFactData is set to GONE rather than
                        // INVISIBLE, so it also gives up its layout space.
                        AlertDialog.showProgress(
                            fragment.requireView()
                                .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false,
                            fragment.mActivity
                        )
                        (fragment.requireView().findViewById<View>(R.id.btnSaveFactData) as Button).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    // Errors from the view lookups, such as a failed cast, are only printed, and
                    // no dialog is shown.
                    e.printStackTrace()
                }
            }
            // The 401 branch leaves the indicator as it is and skips recreation when the activity
            // is already finishing.
            401 -> if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
            else -> try {
                // The body must be JSON with a message field, e.g. {"message":"X"} shows X; a null
                // body or malformed text throws and is handled below.
                val json = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView()
                        .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        json.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // The fallback shows the exception's localizedMessage, or s_error_try_later when
                // that is null, so a message appears whenever the fragment is attached.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView()
                        .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false, fragment.mActivity)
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
