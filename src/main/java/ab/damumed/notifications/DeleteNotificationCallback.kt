/*
 * Retrofit callback for deleting the notification at one list position. On HTTP 200 it hides the
 * progress indicator and removes the item from the fragment's list and adapter. On 401 it
 * recreates the activity, and any other code shows the server's message from the error body. On
 * failure it shows a network alert when offline, offers a retry through DeleteRetryAction on a
 * timeout, and otherwise shows the throwable's message.
 */
package ab.damumed.notifications

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteNotificationCallback(
    private val fragment: NotificationsFragment,
    private val position: Int
) : Callback<Void?> {

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        when {
            response.code() == 200 -> {
                try {
                    // Each branch checks isAdded before touching the view or strings, so a
                    // response that arrives after the fragment is detached changes nothing on
                    // screen.
                    if (fragment.isAdded) {
                        val avLoadingIndicatorView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avLoadingIndicatorView, false, fragment.mActivity)

                        // The item leaves the backing list before the adapter is notified.
                        // notifyItemRangeChanged rebinds rows from position onward so their
                        // captured positions move. Example: deleting at 1 from 5 items leaves size
                        // 4 and calls notifyItemRangeChanged(1, 4).
                        fragment.notifications.data?.removeAt(position)
                        fragment.adapter.notifyItemRemoved(position)
                        // A null data list skips the range notification.
                        fragment.notifications.data?.size?.let {
                            fragment.adapter.notifyItemRangeChanged(position, it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            response.code() == 401 -> {
                // The activity is recreated only if it is not already finishing.
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    // Expects a JSON error body with a message field. A missing body, invalid JSON
                    // or a missing key throws, and the catch shows the exception text or a generic
                    // error instead.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val avLoadingIndicatorView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avLoadingIndicatorView, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            jObjError.getString("message"),
                            fragment.mActivity
                        )
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        val avLoadingIndicatorView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avLoadingIndicatorView, false, fragment.mActivity)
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

    override fun onFailure(call: Call<Void?>, t: Throwable) {
        if (fragment.isAdded) {
            val avLoadingIndicatorView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(avLoadingIndicatorView, false, fragment.mActivity)
            when {
                // Offline is checked first, so a timeout while offline still gets the
                // network-error alert.
                !isOnline(
                    fragment.requireContext()
                ) -> {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.s_network_error),
                        fragment.mActivity
                    )
                }
                // The retry action sends a clone of the same call back to this callback, so a
                // retry removes the same position.
                t is SocketTimeoutException -> {
                    fragment.mActivity.showSignInErrorDialog(DeleteRetryAction(call, this))
                }
                else -> {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
