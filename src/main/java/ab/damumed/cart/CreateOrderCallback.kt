/*
 * Handles the reply to a request that creates an order from cart items and returns the new order's
 * id. On success, a non-cancelable dialog waits for OK before calling mActivity.getCart() and
 * fragment.getOrder with that id. Failures follow the same pattern as ClearCartCallback: progress
 * is hidden, a timeout while online offers a retry through CreateOrderRetryAction, other failures
 * show an alert, and 401 recreates the activity.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CreateOrderCallback(private val fragment: CartListFragment) : Callback<Int> {

    override fun onFailure(call: Call<Int>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(CreateOrderRetryAction(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: "", fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<Int>, response: Response<Int>) {
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    // The id is read before the dialog is built so the OK handler can use it; a
                    // null body skips getOrder.
                    val id = response.body()
                    val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.mActivity)
                    builder.setTitle(fragment.getString(R.string.Attention))
                    // The dialog can't be cancelled, so it only closes through OK, which triggers
                    // the follow-up calls.
                    builder.setCancelable(false)
                    builder.setMessage(fragment.getString(R.string.order_create_success_message))
                    builder.setPositiveButton("OK") { _, _ ->
                        fragment.mActivity.getCart()
                        id?.let { fragment.getOrder(it) }
                    }
                    builder.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // Guarded so that an activity which is already finishing isn't recreated.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            // Unlike the clear flow, an unparseable error body only hides progress and prints the
            // stack trace, with no alert.
            try {
                val data = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), data.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                }
                e.printStackTrace()
            }
        }
    }
}
