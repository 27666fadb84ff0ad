/*
 * Loads the reservation-status dictionary into OrdersFragment. A 200 reply stores the list as
 * reservationStatuses and an id-keyed grouping as reservationStatusesMap. A 401 reply recreates
 * the activity. Other statuses and transport failures show one-button alerts, and a timeout while
 * online offers a retry with a cloned call. Unlike the orders and reservation callbacks, it never
 * touches the progress view.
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

class OrdersGetReservationStatusesCallback(private val fragment: OrdersFragment): Callback<List<DictionaryModel>>  {
    override fun onResponse(
        call: Call<List<DictionaryModel>>,
        response: Response<List<DictionaryModel>>
    ) {
        if(response.code() == 200){
            if(!fragment.isAdded){
                return
            }

            try {
                response.body()?.let {
                    // The list is stored before the map is built, so if building the map throws,
                    // reservationStatuses is already new while reservationStatusesMap keeps its
                    // earlier value.
                    fragment.reservationStatuses = it

                    // Group the statuses by their id, keeping the response order
                    val mapList = LinkedHashMap<Int, MutableList<DictionaryModel>>()
                    // Entries that share an id go into one list, in first-seen key order: ids 1,
                    // 2, 1 for a, b, c give {1: [a, c], 2: [b]}.
                    for(room in it) {
                        val key = room.id.toInt()
                        mapList.getOrPut(key) { mutableListOf() }.add(room)
                    }
                    fragment.reservationStatusesMap = mapList
                }
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        else if(response.code() == 401){
            if(!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        }
        else{
            try{
                // A missing body, non-JSON text or an absent "message" field throws into the catch
                // below.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if(fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            }
            catch (ex: Exception){
                if(fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        ex.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable){
        if(fragment.isAdded) {
            // When offline, the network-error alert is shown whatever the throwable was.
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Cloning is needed because the failed call cannot be enqueued again.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
