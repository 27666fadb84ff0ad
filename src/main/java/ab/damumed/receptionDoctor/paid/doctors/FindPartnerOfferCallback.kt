/*
 * Receives the partner offer for the doctor detail screen and hands it to a
 * PaidDoctorDetailFragment. Every branch except 401 hides the loading indicator. A 200 stores the
 * body in the fragment's offer and then asks the fragment to update its service view and count
 * partner offers, while other codes show the server's message or a fallback.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class FindPartnerOfferCallback(private val fragment: PaidDoctorDetailFragment) : Callback<OfferPartnerTimeModel> {

    override fun onFailure(call: Call<OfferPartnerTimeModel>, t: Throwable) {
        if (fragment.isAdded) {
            // The progress indicator is hidden before the retry dialog appears, and the retried
            // call does not show it again.
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // Lets the user retry the same request
                    fragment.mActivity.showSignInErrorDialog {
                        call.clone().enqueue(this)
                    }
                } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }


    override fun onResponse(call: Call<OfferPartnerTimeModel>, response: Response<OfferPartnerTimeModel>) {
        when (response.code()) {
            // An empty result only stops the progress indicator; offer keeps its previous value
            // and the view is not updated.
            204 -> {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                }
            }
            200 -> {
                try {
                    // This branch skips isAdded: on a detached fragment, requireView throws before
                    // offer is set, and the catch just prints the trace.
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // offer is assigned before setViewService and countPartnerOffer run, so both
                    // are called after the fragment holds the new response, which may be null.
                    fragment.offer = response.body()
                    fragment.setViewService()
                    fragment.countPartnerOffer()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        // A missing error body, non-JSON text or an absent "message" key throws;
                        // the catch hides progress again and shows the exception text or the
                        // fallback.
                        val error = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), error.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage
                                ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }
}
