/*
 * Handles the result of marking one notification as read, where position is that notification's
 * index in the fragment's list and adapter. On 200 the entry is removed from the list, the adapter
 * is told about the removal and the shift of later rows, and the activity recounts notifications.
 * A 401 recreates the activity, and other codes show the server's JSON message. A socket timeout
 * while online offers a retry through ReadNotificationRetry with the same position.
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

class ReadNotificationCallback(private val fragment: NotificationsFragment,
                               private val position: Int): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        if(!fragment.isAdded)
            return
        AlertDialog.showProgress(
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
            fragment.mActivity
        )
        if (isOnline(fragment.requireContext()))
            if(t is SocketTimeoutException)
                fragment.mActivity.showSignInErrorDialog(ReadNotificationRetry(call, this))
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
            // position must still index the same entry when the response arrives; if the list
            // shrank meanwhile, removeAt throws and the catch only prints it.
            response.code() == 200 -> try {
                AlertDialog.showProgress(
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                    fragment.mActivity
                )
                fragment.notifications.data?.removeAt(position)
                fragment.adapter.notifyItemRemoved(position)
                // The range starts at the removed index and its count is the list size after
                // removal; for example, 6 entries with position 2 leaves 5 and notifies changes
                // from 2 for 5 items.
                fragment.notifications.data?.size?.let {
                    fragment.adapter.notifyItemRangeChanged(position,
                        it
                    )
                }
                // The activity recount runs only after the local removal succeeded, since an
                // exception above skips it.
                fragment.mActivity.countNotifications()
            } catch (e: Exception){
                e.printStackTrace()
            }
            response.code() == 401 -> {
                if(!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> try {
                // Error bodies must be JSON with a message key; anything else falls to the catch,
                // which shows the exception text or a generic error.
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
