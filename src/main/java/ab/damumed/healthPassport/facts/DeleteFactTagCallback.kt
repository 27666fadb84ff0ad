/*
 * Handles the answer to a request that deletes a fact tag for PatientAddFactsFragment. A 200 hides
 * the progress indicator and reloads the fact tags. A 401 recreates the activity. Any other code,
 * or a transport failure, hides the indicator and shows an alert. A timeout while online offers a
 * retry through DeleteFactTagRetry, which enqueues a clone of the same call back into this
 * callback. UI work runs only while the fragment is added.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteFactTagCallback(private val fragment: PatientAddFactsFragment) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // The code below needs the fragment's view and resources, so nothing is shown once the
        // fragment is detached.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // Only a timeout while online is retried. The retry reuses this callback, so
                    // its outcome is handled here again.
                    fragment.mActivity.showSignInErrorDialog(DeleteFactTagRetry(call,this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later),
                            fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when {
            // Only exactly 200 counts as success; any other code except 401 goes to the error
            // branch.
            response.code() == 200 -> {
                try {
                    if (!fragment.isAdded) return
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // Reloads the fact tags with a fresh request so the tag list reflects the
                    // deletion.
                    fragment.getFactTags(fragment.setFactTagRequest())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            response.code() == 401 -> {
                if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            }
            else -> {
                try {
                    // A null body, non-JSON text or a missing "message" key throws and lands in
                    // the catch below.
                    val jsonError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonError.getString("message"),
                                fragment.mActivity)
                    }
                } catch (ex: Exception) {

                    // This path hides the progress indicator and shows the exception text.
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), ex.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                                fragment.mActivity)
                    }
                }
            }
        }
    }
}
