/*
 * Receives the list of order statuses for OrdersFragment. On a 200 with a body while the fragment
 * is attached, it stores the list as statuses and also as statusesMap, a LinkedHashMap of lists
 * keyed by each status's id. A 401 recreates the activity, and other codes show the server's
 * "message" or the exception text in an alert. A timeout while online offers a retry through
 * OrderStatusesCallbackOnFailure1; other transport failures end in an alert. Unlike the cancel
 * callback, this one never touches a progress indicator.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersGetOrderStatusesCallback(fragment: OrdersFragment) : Callback<List<DictionaryModel>> {
    private val fragment: OrdersFragment

    init {
        this.fragment = fragment
    }

    override fun onResponse(call: Call<List<DictionaryModel>>, response: Response<List<DictionaryModel>>) {
        if (response.code() == 200) {
            // A result that arrives after the fragment is detached is discarded, and nothing is
            // stored.
            if (!fragment.isAdded) {
                return
            }
            try {
                // A null body leaves both statuses and statusesMap unchanged.
                if (response.body() != null) {
                    val statuses = response.body()
                    fragment.statuses = statuses
                    // Group the statuses by their id, keeping the response order
                    val statusesMap: LinkedHashMap<Int, MutableList<DictionaryModel>>?
                    if (statuses != null) {
                        val map = LinkedHashMap<Int, MutableList<DictionaryModel>>()
                        for (status in statuses) {
                            // Example: ids 3, 1, 3 in that order give {3: [first, third], 1:
                            // [second]}.
                            val id = status.id.toInt()
                            var group = map[id]
                            if (group == null) {
                                group = ArrayList()
                                map[id] = group
                            }
                            group.add(status)
                        }
                        statusesMap = map
                    } else {
                        statusesMap = null
                    }
                    fragment.statusesMap = statusesMap
                }
            } catch (e: Exception) {
                // Because statuses is assigned before the map is built, an exception here leaves
                // statuses updated but statusesMap at its previous value.
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                val responseJSON = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), responseJSON.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    // Unlike the cancel callback, an unreadable error body still shows an alert,
                    // using the exception text or s_error_try_later.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable) {
        if (fragment.isAdded) {
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Only a timeout gets the retry dialog.
                    fragment.mActivity.showSignInErrorDialog(OrderStatusesCallbackOnFailure1(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }
}
