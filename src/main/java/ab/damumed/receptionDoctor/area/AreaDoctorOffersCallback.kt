/*
 * Retrofit callback for the list of offers available to AreaDoctorFragment. A non-empty 200
 * response is serialized to JSON with Gson and passed to a SelectOfferDialogFragment shown in the
 * fragment's child fragment manager. An empty or null list shows the norecs message instead. A 401
 * recreates the activity, and other codes show the error body's "message". Transport failures show
 * a retry prompt on an online timeout, the exception message for other online errors, and a
 * network error when offline.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AreaDoctorOffersCallback(private val fragment: AreaDoctorFragment) : Callback<List<OfferBusModel>> {

    override fun onFailure(call: Call<List<OfferBusModel>>, t: Throwable) {
        if (fragment.isAdded) {
            val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(progressView, false, fragment.mActivity)
            // When offline, s_network_error is shown whatever the exception is. Only when online
            // does the timeout check choose between the retry prompt and the exception text.
            if(fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // The lambda enqueues a fresh clone with this callback, so a retried request
                    // comes back through onResponse here.
                    fragment.mActivity.showSignInErrorDialog({
                        call.clone().enqueue(this)
                    })
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<List<OfferBusModel>>,
                            response: Response<List<OfferBusModel>>
    ) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                        val offers = response.body()
                        // For example, a body of [] and a null body both take the else branch and
                        // show norecs. One or more offers open the selection dialog.
                        if (offers != null && offers.isNotEmpty()) {
                            // The offers reach the dialog as a Gson JSON string built here, not as
                            // objects.
                            SelectOfferDialogFragment
                                .newInstance(Gson().toJson(offers))
                                .show(fragment.childFragmentManager, "dialog")
                        } else {
                            AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                                fragment.getString(R.string.norecs),
                                fragment.mActivity)
                        }
                    }
                } catch (ex: Exception) {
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
                    // The server's error text is taken from the "message" key of the JSON error
                    // body. A missing body, non-JSON content or a missing key throws into the
                    // catch below.
                    val jsonObjectError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            jsonObjectError.getString("message"),
                            fragment.mActivity)
                    }
                } catch (ex: Exception) {
                    // In this error path only the progress indicator is hidden, and no dialog
                    // tells the user what failed.
                    if (fragment.isAdded) {
                        val progressView = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, fragment.mActivity)
                    }
                }
            }
        }
    }
}
