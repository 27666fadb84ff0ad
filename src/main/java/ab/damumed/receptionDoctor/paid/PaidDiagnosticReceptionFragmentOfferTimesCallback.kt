/*
 * Handles the reply to a request for an offer's time slots made from a
 * PaidDiagnosticReceptionFragment. A 200 reply stores the returned list in the offer's times and
 * has the fragment reload free times by date. Any other code also triggers that reload, then shows
 * the server's "message" field in an alert. On a failure it hides the progress indicator and shows
 * an alert. A timeout instead offers a retry that re-enqueues the same request with this same
 * callback.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidDiagnosticReceptionFragmentOfferTimesCallback(
    private val fragment: PaidDiagnosticReceptionFragment,
    private val offer: OfferPartnerTimeModel?
) : Callback<List<Time>> {
    override fun onFailure(call: Call<List<Time>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                fragment.mActivity
            )
            // Offline failures get a fixed network-error text; online failures show the
            // exception's own message.
            if (fragment.requireContext().isOnline()) {
                // On timeout the user may retry the same request
                if (t is SocketTimeoutException)
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can run only once, so a clone is sent; reusing this
                        // callback means a second timeout offers the retry again.
                        call.clone().enqueue(this)
                    }
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<List<Time>>, response: Response<List<Time>>) {
        if (response.code() == 200) {
            try {
                if (!fragment.isAdded) return
                AlertDialog.showProgress(
                    fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    fragment.mActivity
                )
                offer?.times = arrayListOf()
                // The body replaces the empty list just set; with a null offer neither assignment
                // runs, yet the reload still does.
                offer?.times = response.body()
                fragment.loadFreeTimesByDate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Reloading before parsing means it happens even when the error body turns out not
                // to be JSON.
                fragment.loadFreeTimesByDate()

                // A missing body, non-JSON text or absent "message" key throws into the catch,
                // which shows the exception's message instead.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
