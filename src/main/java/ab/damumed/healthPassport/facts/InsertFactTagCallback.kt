/*
 * Handles the result of a request that inserts a fact tag for PatientAddFactsFragment. Every
 * branch that touches the screen first checks fragment.isAdded, because requireView and
 * requireContext throw once the fragment is detached, and then hides the avi loading indicator. A
 * 200 reply leads into the fragment's getFactTags call, a 401 recreates the hosting activity, and
 * any other code shows the server's message in a one-button alert.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callback keeps a strong reference to the fragment and reads its mActivity field, so it stays
 * tied to that fragment instance for the whole call.
 */
class InsertFactTagCallback(private val fragment: PatientAddFactsFragment) :
    Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView()
                .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false, fragment.mActivity)
            // Failures are split by connectivity: offline shows s_network_error, while online the
            // cause decides between a retry prompt and the throwable's message.
            if (fragment.requireContext().isOnline()) {
                // A timeout while online is the only failure that offers a retry; the lambda
                // enqueues a clone because a Retrofit Call can run only once, and passes this so
                // the retry comes back here.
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

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(
                            fragment.requireView()
                                .findViewById<View>(R.id.avi) as AVLoadingIndicatorView, false,
                            fragment.mActivity
                        )
                        // The request built by setFactTagRequest is handed to getFactTags; an
                        // exception from either is caught below and only printed, with no dialog.
                        fragment.getFactTags(fragment.setFactTagRequest())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // On 401 the indicator is not hidden here, and an activity that is already finishing
            // is not recreated.
            401 -> if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
            else -> try {
                // A 400 with body {"message":"X"} shows X; a null error body, non-JSON text or a
                // missing message field throws and lands in the catch.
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
