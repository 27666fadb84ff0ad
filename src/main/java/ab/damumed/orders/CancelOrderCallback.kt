/*
 * Handles the reply to the order-cancel request for OrdersDetailFragment. On 200 it reloads the
 * order through the fragment, and on 401 it recreates the hosting activity. Any other reply hides
 * the loading indicator and shows the server's message in a one-button alert. Failures split three
 * ways: offline, a timeout that offers a retry of a cloned call, and any other error, which is
 * shown by its message.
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

internal class CancelOrderCallback(
    private val owner: OrdersDetailFragment
) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // requireView and requireContext throw once the fragment is detached, so this guard runs
        // before anything touches the view or context.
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
                    // A Retrofit Call can run only once, so the retry enqueues a clone with this
                    // same callback; a second timeout comes back here and offers the retry again.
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
                if (!owner.isAdded) return
                // The cancel reply has no body, so success is shown by fetching the order again by
                // its id; the catch only prints any exception from this reload.
                owner.getOrder(owner.orderData.id.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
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
