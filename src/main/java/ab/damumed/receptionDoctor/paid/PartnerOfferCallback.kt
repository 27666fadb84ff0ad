/*
 * Handles the result of a request for a single partner offer for PaidDiagnosticReceptionFragment,
 * using that fragment's view, offer field and host activity. A 200 response hides the
 * AVLoadingIndicatorView with id avi and stores the body in fragment.offer before calling
 * setViewService. A 401 recreates the host activity. Any other code hides the indicator and shows
 * the server's "message" field in a one-button alert. Transport failures hide the indicator and
 * show an alert, and a timeout while online offers a retry that re-enqueues a clone of the same
 * call with this callback.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.R
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerOfferCallback(private val fragment: PaidDiagnosticReceptionFragment) :
    Callback<OfferPartnerTimeModel?> {
    /**
     * Branches on the HTTP status code alone, since Retrofit calls onResponse for every completed
     * response, including 4xx and 5xx.
     */
    override fun onResponse(
        call: Call<OfferPartnerTimeModel?>,
        response: Response<OfferPartnerTimeModel?>
    ) {
        when (response.code()) {
            // Any exception in this branch, including one from the view lookup, is only printed,
            // so no alert appears.
            200 -> try {
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                fragment.offer = response.body()
                fragment.setViewService()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A 401 leaves the indicator untouched and recreates the activity, unless the activity
            // is already finishing.
            401 -> if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
            else -> try {
                // Returns before the view and getString are used, because a detached fragment has
                // no view and cannot resolve resources.
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                // string() consumes the one-shot error body. A null body, non-JSON text or a
                // missing "message" key throws into the catch below.
                val jObjError = JSONObject(response.errorBody()!!.string())
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    jObjError.getString("message"),
                    fragment.mActivity
                )
            } catch (e: Exception) {
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                // Uses the exception's localized message, or the generic retry-later text when
                // there is none.
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }

    /**
     * Called when no HTTP response arrived, such as on connection or conversion errors. The detach
     * check guards the view and resource lookups below.
     */
    override fun onFailure(call: Call<OfferPartnerTimeModel?>, t: Throwable) {
        if (!fragment.isAdded) {
            return
        }
        val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(view, false, fragment.mActivity)
        when {
            isOnline(fragment.requireContext()) -> {
                if (t is SocketTimeoutException) {
                    // A Retrofit Call runs only once, so the retry enqueues a clone with this same
                    // callback, and a retry that times out again comes back here.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
            else -> {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

}
