/*
 * Handles the reply to a body-less Retrofit call that OrdersDetailFragment makes about an order's
 * status. Each path first returns if the fragment is no longer attached, then hides the loading
 * indicator. A success reloads the order through getOrder. A timeout while online offers a retry
 * through OrderStatusRetry, and other errors show one-button alerts.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderStatusCallback(private val fragment: OrdersDetailFragment) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (!fragment.isAdded) return
        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(aviProgress, false, fragment.mActivity)
        if (isOnline(fragment.requireContext()))
            // A timeout while connected passes showSignInErrorDialog an OrderStatusRetry, which
            // re-enqueues a clone of this call on this same callback. Other failures show the
            // throwable's message, or a generic text when it has none.
            if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog(OrderStatusRetry(call, this))
            else createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        else createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!fragment.isAdded) return
        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(aviProgress, false, fragment.mActivity)
        when {
            response.code() == 200 -> {
                try {
                    // orderData.id is parsed with toInt, so a non-numeric id throws here and is
                    // only logged, and no refresh happens.
                    fragment.getOrder(fragment.orderData.id.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    // The order is reloaded even on an error code, and before the error body is
                    // parsed, so the refresh is requested even if parsing then fails.
                    fragment.getOrder(fragment.orderData.id.toInt())
                    // The error body must be JSON with a message field. A null body, non-JSON text
                    // or a missing field throws into the catch, which only hides the indicator and
                    // shows no dialog.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(aviProgress, false, fragment.mActivity)
                        createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        val aviProgress = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        showProgress(aviProgress, false, fragment.mActivity)
                    }
                }
            }
        }
    }
}
