/*
 * Receives the single-order result for OrdersDetailFragment and writes it into the fragment's
 * state. A 200 response stores the body as orderData, reports its id and status to the listener if
 * one is set, then rebuilds the screen through initViews. A 401 recreates the host activity unless
 * it is finishing. Other codes show the message field of the JSON error body. Online timeouts
 * offer a retry through GetOrderRetryAction.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOrderCallback(private val fragment: OrdersDetailFragment) : Callback<OrdersListItemModel> {
    override fun onResponse(
        call: Call<OrdersListItemModel>,
        response: Response<OrdersListItemModel>,
    ) {
        if (response.code() == 200) {
            try {
                // If the fragment has no view, the !! throws here, before orderData is set, and
                // the catch below only prints the trace.
                AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
                val ordersResponse = response.body()!!

                fragment.orderData = ordersResponse

                if (fragment.mListener != null) {
                    // The listener is told before initViews runs, with both values converted
                    // through toInt.
                    fragment.mListener!!.onStatusUpdated(fragment.orderData.id.toInt(), fragment.orderData.status.toInt())
                }

                fragment.initViews()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                // A missing body, non-JSON text or a missing message key lands in the catch, which
                // only passes false to showProgress.
                val errorBody = response.errorBody()!!.string()

                val jObjError = JSONObject(errorBody)
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
                }
            }

        }
    }

    override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
        // Nothing runs once the fragment is detached, because requireContext throws when there is
        // no context.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                // Only an online timeout offers a retry; other errors show the throwable's message
                // or the generic fallback string.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(GetOrderRetryAction(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }
}
