/*
 * Handles the reply to a paged orders request on behalf of OrdersFragment. A 200 reply appends the
 * page's rows to fragment.orders.data and passes setAdapter the old size and the row count, or
 * marks the last page when it is empty. A 401 reply recreates the host activity. Other statuses
 * and transport failures hide the progress view and show a one-button alert. A socket timeout
 * while online offers a retry through an OrdersGetOrdersRetry, which sends a clone of the call
 * back to this callback.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.order.list.OrdersListModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersGetOrdersCallback(private val fragment: OrdersFragment): Callback<OrdersListModel> {
    override fun onResponse(
        call: Call<OrdersListModel>,
        response: Response<OrdersListModel>
    ) {
        if(response.code() == 200){
            try {
                // Stops when the fragment is detached, because requireView below would throw.
                if(!fragment.isAdded){
                    return
                }
                AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                val res = response.body()

                res?.let {
                    // An empty page marks the end of paging and clears isLoading here; a page with
                    // rows clears it in fragment.setAdapter.
                    if(it.data.size == 0){
                        fragment.isLastPage = true
                        fragment.isLoading = false
                    }

                    val resCount = it.data.size
                    if(resCount > 0){
                        // The size before appending is where the new rows start: with 20 rows held
                        // and a page of 10, setAdapter gets (20, 10) for rows 20 to 29.
                        val size: Int = fragment.orders.data.size
                        fragment.orders.data.addAll(it.data)
                        fragment.setAdapter(size, resCount)
                    }
                    else if(fragment.orders.data.size == 0){
                        // The no-records view appears only when no page has brought a row, so an
                        // empty later page leaves earlier rows on screen.
                        fragment.requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                        (fragment.requireView().findViewById<TextView>(R.id.txtMessage)).text = fragment.getString(R.string.no_viewed_records)
                    }
                }
            }catch (ex: Exception){
                // Failures here are only logged and no alert is shown.
                ex.printStackTrace()
            }
        }
        else if(response.code() == 401){
            if(!fragment.mActivity.isFinishing)
                // Skipped while the activity is already finishing, since recreating it then would
                // serve no purpose.
                fragment.mActivity.recreate()
        }
        else{
            try {
                // The error body must be JSON with a "message" field; a missing body, non-JSON
                // text or an absent field throws into the catch below.
                val jsonObject =
                    JSONObject(response.errorBody()!!.string())
                if(fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            }catch (ex: Exception){
                if(fragment.isAdded){
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // Falls back to the exception text, or to a generic message when that is null.
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        ex.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<OrdersListModel>, t: Throwable){
        if(fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
            // When offline, the network-error alert is shown whatever the throwable was.
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Only a timeout while online offers a retry; other failures just show their
                    // message.
                    fragment.mActivity.showSignInErrorDialog(OrdersGetOrdersRetry(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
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
