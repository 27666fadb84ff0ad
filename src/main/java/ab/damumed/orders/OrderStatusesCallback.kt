/*
 * Fetches the status dictionary for OrdersDetailFragment, stores it on the fragment and writes the
 * name of the order's current status into the status text view. A 401 recreates the activity.
 * Other error codes show the server's JSON message, or the exception text when that message cannot
 * be read. Transport failures show offline or generic alerts, and on a timeout they offer to
 * re-enqueue a clone of the call.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.isOnline
import android.widget.TextView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderStatusesCallback(private val fragment: OrdersDetailFragment) : Callback<List<DictionaryModel>> {

    override fun onResponse(call: Call<List<DictionaryModel>>, response: Response<List<DictionaryModel>>) {
        when {
            response.code() == 200 -> {
                if (!fragment.isAdded) return
                try {
                    if (response.body() != null) {
                        fragment.statuses = response.body()
                        // Keys are ids parsed to Int so the lookup below can match
                        // orderData.status. For example, entries with ids "3" and "5" give {3=[…],
                        // 5=[…]}, and status "5" picks the second entry.
                        fragment.statusesMap = fragment.statuses?.groupBy { it.id.toInt() }
                        val data = fragment.statusesMap?.get((fragment.orderData.status?.toInt()))
                        // groupBy keeps every entry that shares an id, and the first one's name is
                        // shown. An unknown or null status gives an empty label. A non-numeric id
                        // or status throws and is only logged.
                        fragment.requireView().findViewById<TextView>(R.id.txtStatus).text = data?.get(0)?.name ?: ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            response.code() == 401 -> {
                val activity = fragment.mActivity
                // A 401 shows no dialog; the activity is recreated unless it is already finishing.
                if (!activity.isFinishing) activity.recreate()
            }
            else -> {
                try {
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    // A missing body, non-JSON text or an absent message field ends here, and the
                    // alert shows the exception's text instead.
                    if (fragment.isAdded) createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage
                            ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable) {
        if (!fragment.isAdded) return
        if (isOnline(fragment.requireContext()))
            // The retry enqueues a clone on this same callback, so a successful retry fills the
            // statuses as usual.
            if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            else createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        else createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }
}
