/*
 * Handles the order response started from the cart screen and, on success, leaves the cart for the
 * order details screen. On a 200 response it pops every back-stack entry, serializes the response
 * body with Gson into the "OrdersDetailInfo" bundle string and opens the "OrdersDetail" fragment
 * through mActivity.runFragment. A 401 recreates the activity. Network failures and error bodies
 * use the same alert and retry pattern as the other cart callbacks, but this callback does not
 * touch the swipe refresh.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CartListFragmentGetOrderCallback(private val fragment: CartListFragment) : Callback<OrdersListItemModel> {

    override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // The retry enqueues a clone of the call, because a Call cannot be
                        // enqueued twice, and the result comes back to this callback.
                        call.clone().enqueue(this)
                    }
                } else {
                    // Here the fallback text is the throwable's own toString rather than a string
                    // resource.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: t.toString(), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<OrdersListItemModel>, response: Response<OrdersListItemModel>) {
        if (response.code() == 200) {
            try {
                val responseCheckout = response.body()
                if (fragment.mActivity != null) {
                    // popBackStack only schedules one pop per call, so calling it once per current
                    // entry removes the whole stack before the details screen opens.
                    repeat(fragment.mActivity.supportFragmentManager.backStackEntryCount) {
                        fragment.mActivity.supportFragmentManager.popBackStack()
                    }
                    val bundle = Bundle()
                    val gson = Gson()
                    // The order details screen gets the order as a JSON string under this key
                    // rather than as a parcelable object.
                    bundle.putString("OrdersDetailInfo", gson.toJson(responseCheckout))
                    fragment.mActivity.runFragment("OrdersDetail", bundle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                val errorBody: ResponseBody = response.errorBody()!!
                val jObj = JSONObject(errorBody.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    // Only the server's "message" field is shown, so the error body must be JSON
                    // that contains it.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObj.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                // If the error body cannot be read or parsed, the progress indicator is hidden but
                // no alert is shown, and the exception is only printed.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                }
                e.printStackTrace()
            }
        }
    }
}
