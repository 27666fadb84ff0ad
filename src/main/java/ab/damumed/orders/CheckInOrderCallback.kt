/*
 * Handles the reply to the order check-in request for OrdersDetailFragment. A timeout offers a
 * retry of a cloned call with this same callback, while offline and other failures become
 * one-button alerts. On 200 it hides the loading indicator and asks the fragment to refresh the
 * order status, and on 401 it recreates the hosting activity. Any other code shows the server's
 * JSON message, or only hides the indicator when the body can't be read.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class CheckInOrderCallback(
    private val owner: OrdersDetailFragment
) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Failures can arrive after the fragment has left its activity; without this guard,
        // requireView and requireContext would throw.
        if (!owner.isAdded) return
        AlertDialog.showProgress(
            owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            owner.mActivity
        )
        if (owner.requireContext().isOnline()) {
            if (t is SocketTimeoutException) {
                // Retry the same request once the user confirms
                owner.mActivity.showSignInErrorDialog {
                    call.clone().enqueue(this)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    owner.getString(R.string.Attention),
                    t.message ?: owner.getString(R.string.s_error_try_later),
                    owner.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                owner.getString(R.string.Attention),
                owner.getString(R.string.s_network_error),
                owner.mActivity
            )
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.code() == 200) {
            try {
                // This branch has no isAdded check: if the fragment has no view, requireView
                // throws, the catch prints it and getOrderStatus is not called.
                AlertDialog.showProgress(
                    owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.mActivity
                )
                owner.getOrderStatus(owner.orderData.id.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // An unauthorized reply recreates the activity instead of showing an alert; a
            // finishing activity is left alone.
            if (!owner.mActivity.isFinishing) owner.mActivity.recreate()
        } else {
            try {
                val jObjError =
                    JSONObject(response.errorBody()!!.string())
                if (!owner.isAdded) return
                AlertDialog.showProgress(
                    owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.mActivity
                )
                AlertDialog.createOneButtonAlertDialog(
                    owner.getString(R.string.Attention),
                    jObjError.getString("message"),
                    owner.mActivity
                )
            } catch (e: Exception) {
                if (!owner.isAdded) return
                AlertDialog.showProgress(
                    owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.mActivity
                )
            }
        }
    }
}
