/*
 * Reloads one reservation at a fixed list position in OrdersFragment. A 200 reply replaces that
 * element of fragment.reservations.data with the body and notifies adapterReservation for that
 * single row. A 401 reply recreates the activity. Other statuses show the server's "message" in an
 * alert. A transport failure hides the progress view and, on a socket timeout while online, offers
 * a retry that enqueues a clone of the call to this callback.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.reservation.ReservationModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrdersGetReservationCallback(private val fragment: OrdersFragment, private val position: Int): Callback<ReservationModel> {
    override fun onResponse(call: Call<ReservationModel>, response: Response<ReservationModel>) {
        if(response.code() == 200){
            try {
                AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

                // set replaces the element rather than inserting one, so position must be an
                // existing index; a bad index or a null body throws and is only logged.
                fragment.reservations.data?.set(position, response.body()!!)
                // Redraws only the changed row instead of the whole list.
                fragment.adapterReservation.notifyItemChanged(position)
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        else if(response.code() == 401){
            // A 401 restarts the activity unless it is already finishing.
            if(!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        }
        else{
            try {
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
                // If the error body cannot be read, the progress indicator is hidden and the
                // HTTP status is shown instead.
                if(fragment.isAdded){
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // response.message() is the HTTP reason phrase; when it is empty, the bare
                    // status code, such as "500", is shown.
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        response.message().ifEmpty { response.code().toString() },
                        fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<ReservationModel>, t: Throwable){
        if(fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call runs only once, so the retry clones it; `this` in the
                        // lambda is this callback instance.
                        call.clone().enqueue(this)
                    }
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
