/*
 * Handles the Retrofit reply to a calling-offer request for MyPolyclinicFragment. On HTTP 200 it
 * passes the body and fragment.strChain to the activity's runCallingDoctorOfferActivity. On 401 it
 * recreates the activity. Any other code, or a transport failure, leads to a one-button alert.
 * View work is guarded by fragment.isAdded, because the reply can arrive after the fragment is
 * detached, and a timeout is offered a retry through CallingOfferRetry.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CallingOfferCallback(private val fragment: MyPolyclinicFragment) : Callback<CallingOfferBusModel> {

    /**
     * Branches: a detached fragment does nothing. Offline shows s_network_error. Online with a
     * timeout offers a retry. Any other online error shows t.message, or s_error_try_later when
     * the message is null.
     */
    override fun onFailure(call: Call<CallingOfferBusModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // The retry re-enqueues with this same callback, so a second timeout brings
                    // the retry dialog again.
                    fragment.mActivity.showSignInErrorDialog(CallingOfferRetry(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<CallingOfferBusModel>, response: Response<CallingOfferBusModel>) {
        when (response.code()) {
            200 -> {
                try {
                    if (!fragment.isAdded) return
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    // A null body skips the launch without any message.
                    response.body()?.let {
                        fragment.mActivity.runCallingDoctorOfferActivity(fragment.strChain, it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This branch does not check isAdded and does not call showProgress with false.
            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            else -> {
                try {
                    // Expects a JSON error body with a "message" key. A missing body, non-JSON
                    // text or a missing key throws, and the catch then only calls showProgress
                    // with false, with no alert.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    }
                }
            }
        }
    }
}
