/*
 * Retrofit callback for the calling-offer request sent from AreaDoctorFragment. On HTTP 200 it
 * hides the progress indicator and passes the body, together with the fragment's strChain, to the
 * activity's runCallingDoctorOfferActivity. A 401 recreates the activity, and any other code shows
 * the error body's "message" field. Transport failures pick a dialog based on connectivity and
 * exception type; a timeout offers a retry that resends a clone of the same call with this
 * callback.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.R
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AreaDoctorCallingOfferCallback(private val fragment: AreaDoctorFragment) : Callback<CallingOfferBusModel> {

    override fun onFailure(call: Call<CallingOfferBusModel>, t: Throwable) {
        // UI work happens only while the fragment is still attached, so a failure that arrives
        // after detach does nothing.
        if (fragment.isAdded) {
            val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(progressView, false, fragment.mActivity)
            if(fragment.requireContext().isOnline()) {
                // A timeout while online counts as retryable. A Retrofit Call can run only once,
                // so the lambda clones it and enqueues the clone with this same callback, and the
                // result comes back here.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog({ call.clone().enqueue(this) })
                }else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity)
            }
        }
    }

    override fun onResponse(
        call: Call<CallingOfferBusModel>,
        response: Response<CallingOfferBusModel>
    ) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                        val offer = response.body()
                        // A 200 with a null body hides the progress indicator but opens nothing.
                        offer?.let {
                            fragment.mActivity.runCallingDoctorOfferActivity(fragment.strChain,
                                it)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            401 -> {
                if (!fragment.mActivity.isFinishing) {
                    // On a 401 the activity is recreated instead of showing a dialog. This is
                    // skipped if the activity is already finishing.
                    fragment.mActivity.recreate()
                }
            }
            else -> {
                try {
                    // If the error body is missing, is not JSON, or has no "message" string, this
                    // throws. The catch below then only hides the progress indicator and shows no
                    // dialog.
                    val jsonObjectError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            jsonObjectError.getString("message"),
                            fragment.mActivity)
                    }
                } catch (ex: Exception) {
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                    }
                }
            }
        }
    }
}
