/*
 * Handles the result of an asynchronous request for an offer's time slots on behalf of a
 * PaidDoctorDetailFragment. On a 200 response it stores the returned slots on the given offer and
 * asks the fragment to reload free times by date. On any other code or a failure it hides the
 * loading indicator and shows a one-button alert. A socket timeout while online instead opens the
 * activity's sign-in error dialog with an OfferTimesRetry, which re-enqueues a copy of the same
 * call with this callback.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.ArrayList

/**
 * offer may be null; the safe calls then skip storing slots, but the fragment still reloads free
 * times.
 */
class OfferTimesCallback(
    private val fragment: PaidDoctorDetailFragment,
    private val offer: OfferPartnerTimeModel?
) : Callback<List<Time>> {
    override fun onFailure(call: Call<List<Time>>, t: Throwable) {
        // The response can arrive after the fragment is detached, so UI work runs only while
        // isAdded; view!! relies on this check having passed.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            val context = fragment.requireContext()

            if (isOnline(context)) {
                // Only timeouts get a retry path; other online failures show the throwable's
                // message, or a generic text when it has none.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        OfferTimesRetry(call, this)
                    )

                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                // When isOnline is false, the network error text is shown whatever the throwable
                // was.
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<List<Time>>, response: Response<List<Time>>) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)

                        //add slots to offer object
                        offer?.times = ArrayList()
                        // offer.times ends up as the response body, which can be null.
                        offer?.times = response.body()
                        // Runs after times is set, so the reload sees the new slots.
                        fragment.loadFreeTimesByDate()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {

                try {
                    // Runs before the error body is read and without an isAdded check, so the
                    // fragment reloads with the slots the offer already held, even if parsing
                    // below fails.
                    fragment.loadFreeTimesByDate()
                    // A missing body, non-JSON text or an absent "message" key throws here or
                    // below, and the catch then shows the exception's message instead.
                    val error = response.errorBody()!!
                    val errorJson = JSONObject(error.string())
                    val message: String
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        message = errorJson.getString("message")
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), message, fragment.mActivity)
                    }
                } catch (e: Exception) {
                    // The progress indicator is hidden here as well.
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }

}
