/*
 * Retrofit callback that loads a single offer into AreaDoctorFragment. On HTTP 200 it hides the
 * progress indicator, stores the body in fragment.offer and then calls initViews. A 401 recreates
 * the activity, and other codes show the server's "message" field. Failures split on connectivity:
 * offline shows a network error, an online timeout prompts to resend a clone of the call, and
 * other errors show the exception message or a generic fallback.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AreaDoctorOfferCallback(private val fragment: AreaDoctorFragment) : Callback<OfferBusModel> {

    override fun onResponse(call: Call<OfferBusModel>, response: Response<OfferBusModel>) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                        // The body may be null and is stored as is. The assignment comes before
                        // initViews, so the fragment already holds the new value when initViews
                        // runs.
                        fragment.offer = response.body()
                        fragment.initViews()
                    }
                } catch (ex: Exception) {
                    // Exceptions from the UI update are only printed to standard error. The
                    // progress indicator is already hidden unless the view lookup itself threw.
                    ex.printStackTrace()
                }
            }
            401 -> {
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }
            else -> {
                try {
                    // The error body is read once and parsed as JSON. If parsing fails or
                    // "message" is absent, the catch below hides the progress indicator without
                    // any dialog.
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

    override fun onFailure(call: Call<OfferBusModel>, t: Throwable) {
        if (fragment.isAdded) {
            val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(progressView, false, fragment.mActivity)
            if(fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // The retry clones the call because a Retrofit Call cannot be enqueued twice.
                    // It reuses this callback, so the new response goes through onResponse again.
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
}
