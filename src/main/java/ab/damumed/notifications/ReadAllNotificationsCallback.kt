/*
 * Handles the result of a mark-all-as-read request for a NotificationsFragment. On 200 it hides
 * the progress indicator, empties the fragment's list, fetches the notifications again and asks
 * the activity to recount them. A 401 recreates the activity, and other codes show the server's
 * JSON message. Failures show a network or generic error, and a socket timeout while online offers
 * a retry through ReadAllNotificationsRetry, which re-sends a clone of the call to this callback.
 */
package ab.damumed.notifications

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class ReadAllNotificationsCallback(private val fragment: NotificationsFragment): Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if(!fragment.isAdded)
            return
        AlertDialog.showProgress(
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
            fragment.mActivity
        )
        if (isOnline(fragment.requireContext()))
            if(t is SocketTimeoutException)
                // The retry object holds the call and this callback, so a retried request goes
                // through the same handling.
                fragment.mActivity.showSignInErrorDialog(ReadAllNotificationsRetry(call, this))
            else
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
        else
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when {
            response.code() == 200 -> try {
                // When the fragment is detached, nothing is refreshed and the activity count is
                // not updated either.
                if(!fragment.isAdded)
                    return
                AlertDialog.showProgress(
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                    fragment.mActivity
                )
                // Clearing must come before the new request, because GetNotificationsCallback
                // appends each page with addAll; without it the refreshed page would follow the
                // stale entries.
                fragment.clearData()
                fragment.getNotifications(fragment.setRequestData())
                fragment.mActivity.countNotifications()
            } catch (e: Exception){
                e.printStackTrace()
            }
            response.code() == 401 -> {
                if(!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> try {
                // Codes other than 200 and 401 need a JSON body with a message key; otherwise the
                // catch shows the exception text or a generic message.
                val bodyString = response.errorBody()!!.string()
                val jsonObject = JSONObject(bodyString)
                if(fragment.isAdded){
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception){
                if(fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                        e.localizedMessage?:fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
