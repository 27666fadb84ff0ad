/*
 * Updates the cart badge from the item count returned by the server. A positive count inflates the
 * badge into viewCartTop on first use and writes the count into it, while zero or null hides the
 * count. Error responses show the server's message or the parse exception. Failures follow the
 * same offline, timeout-retry and message path as the other request callbacks here.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class GetCartCallback(private val activity: MainActivity) : Callback<Int?> {

    override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
        if (response.code() == 200) {
            try {
                if (activity.isFinishing) return
                val count = response.body()
                // Example: a body of 3 sets the text to "3" and shows it. A body of 0 or null
                // hides the count view if the badge exists, and does nothing if it was never
                // inflated.
                if (count != null && count > 0) {
                    if (activity.cartBadge == null)
                        // The badge is inflated only once and kept in cartBadge, so later
                        // responses update the same view instead of adding another one into
                        // viewCartTop.
                        activity.cartBadge = LayoutInflater.from(activity).inflate(R.layout.layout_cart_item, activity.findViewById(R.id.viewCartTop), true)
                    activity.cartBadge?.findViewById<TextView>(R.id.txtItemCount)?.text = count.toString()
                    activity.cartBadge?.findViewById<TextView>(R.id.txtItemCount)?.visibility = View.VISIBLE
                } else {
                    activity.cartBadge?.findViewById<TextView>(R.id.txtItemCount)?.visibility = View.GONE
                }
                // The top cart container is made visible only while the main fragment is visible.
                // It is never hidden here.
                if (activity.fragmentMain.isVisible)
                    activity.findViewById<FrameLayout>(R.id.viewCartTop).visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Non-200 codes are expected to carry a JSON error body with a message field. A
                // missing body or bad JSON falls to the catch, which shows the exception's message
                // instead.
                val json = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), json.getString("message"), activity)
            } catch (e: Exception) {
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), e.localizedMessage ?: activity.getString(R.string.s_error_try_later), activity)
            }
        }
    }

    override fun onFailure(call: Call<Int?>, t: Throwable) {
        if (!activity.isFinishing) {
            if (isOnline(activity)) {
                when (t) {
                    is SocketTimeoutException -> {
                        // Retry the same request with this callback
                        activity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    }
                    else -> {
                        AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                    }
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
            }
        }
    }

}
