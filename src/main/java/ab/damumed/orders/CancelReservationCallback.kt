/*
 * Handles the server's answer to a reservation-cancel request sent from OrdersFragment. A 200
 * reloads that reservation at the same list position, and a 401 recreates the host activity. Any
 * other code hides the progress indicator and shows the server's "message" in an alert. If the
 * request fails in transport while the device is online and the cause is a timeout, it offers a
 * retry through CancelReservationCallbackOnFailure1, which sends a copy of the call back to this
 * same callback; other failures end in an alert.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.reservation.ReservationCancelRequestModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The request is kept so its reservationId can be read on success; position is the adapter index
 * passed on to getReservation.
 */
class CancelReservationCallback(request: ReservationCancelRequestModel, fragment: OrdersFragment, position: Int) : Callback<ResponseBody> {
    private val position: Int
    private val fragment: OrdersFragment
    private val request: ReservationCancelRequestModel

    init {
        this.request = request
        this.fragment = fragment
        this.position = position
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                // reservationId is converted with toInt; if it is null nothing is reloaded, and
                // any exception from the reload is only printed.
                val reservationId = request.reservationId
                if (reservationId != null) {
                    fragment.getReservation(reservationId.toInt(), position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // recreate is skipped while the activity is already finishing.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // If the error body is missing, is not JSON or has no "message", the catch below
                // only hides the indicator and shows no alert.
                val responseJSON = JSONObject(response.errorBody()!!.string())
                // UI work runs only while the fragment is attached, because view, getString and
                // requireContext need an attached fragment.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), responseJSON.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            // isOnline chooses between the generic network-error alert and the cause-specific
            // handling below.
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(CancelReservationCallbackOnFailure1(call, this))
                } else {
                    // Falls back to the s_error_try_later text when the throwable carries no
                    // message.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }
}
