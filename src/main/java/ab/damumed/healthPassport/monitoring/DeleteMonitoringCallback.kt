/*
 * Handles the reply to a request that deletes monitoring data and returns no body. Each path first
 * checks that the fragment is still attached, then hides the fragment's progress indicator. A 200
 * reply reloads the block through fragment.getMonitoringBlock with fresh request data. A 401 reply
 * recreates the host activity. Other codes show the server's error message. Transport failures
 * show either a network error, a generic error, or a sign-in dialog that sends the same call
 * again.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteMonitoringCallback(
    private val fragment: MonitoringTemplateBlockFragment
) : Callback<Void?> {

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        when (response.code()) {
            200 -> {
                try {
                    // The request may finish after the fragment has been detached, and requireView
                    // would then throw, so nothing is updated in that case.
                    if (!fragment.isAdded) return

                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    // The reply carries no data (Void), so the screen is refreshed by loading the
                    // block again rather than by editing local state.
                    fragment.getMonitoringBlock(
                        fragment.setRequestData()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                // The activity is recreated unless it is already finishing, since recreating a
                // finishing activity has no purpose.
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    // The error body should be a JSON object with a "message" field. A missing
                    // body, bad JSON or a missing field throws, and control moves to the catch
                    // branch below.
                    val jObjError = JSONObject(
                        response.errorBody()!!.string()
                    )
                    if (!fragment.isAdded) return

                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                } catch (e: Exception) {
                    if (!fragment.isAdded) return

                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    // If the exception has no localized message, the generic try-later text is
                    // shown instead.
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage
                            ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<Void?>, t: Throwable) {
        if (!fragment.isAdded) return

        AlertDialog.showProgress(
            fragment.requireView()
                .findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )

        // When the device is offline, a network error is shown. When it is online, the failure is
        // treated as a problem with the request itself.
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                // Retry the same request after the sign-in dialog
                fragment.mActivity.showSignInErrorDialog {
                    // A Retrofit Call can run only once, so a clone is enqueued. Passing this
                    // callback gives the retry the same handling as the first attempt.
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
            // Offline case: the fixed network-error text is shown, whatever the throwable says.
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        }
    }

}
