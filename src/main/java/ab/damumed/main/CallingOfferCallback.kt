/*
 * Handles the response to a CallingOfferBusModel request made from a MainMenuChildFragment. A 200
 * body is passed, together with strChain, to the activity's runCallingDoctorOfferActivity. A 401
 * recreates the activity, and any other code shows the server's "message" in a one-button dialog.
 * Before touching the UI, onResponse's 200 and error branches and all of onFailure check
 * fragment.isAdded and pass false to AlertDialog.showProgress for the avi view. A failed call is
 * split by isOnline and by SocketTimeoutException, and a timeout can re-run the request with this
 * same callback.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CallingOfferCallback(
    private val fragment: MainMenuChildFragment,
    private val strChain: String
) : Callback<CallingOfferBusModel?> {

    override fun onResponse(call: Call<CallingOfferBusModel?>, response: Response<CallingOfferBusModel?>) {
        // Only 200 leads onward, and every other code except 401 falls to the error branch. A 200
        // whose body is null only calls showProgress with false and opens nothing.
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    val callingOfferResponseData = response.body()
                    if (callingOfferResponseData != null) {
                        fragment.mActivity.runCallingDoctorOfferActivity(strChain, callingOfferResponseData)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // A 401 rebuilds the activity instead of showing a dialog, and the isFinishing
                // check keeps an activity that is closing from being recreated.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // The error body is read as a JSON object, and its "message" field becomes the
                    // dialog text. A null body, non-JSON text or a missing key throws, and the
                    // catch then only calls showProgress with false, so no dialog appears.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<CallingOfferBusModel?>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            // isOnline separates a device with no network, which gets the fixed s_network_error
            // text, from failures that happen while connected.
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Repeat the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can be executed only once, so a clone is enqueued, and
                        // passing this keeps the same fragment and strChain for the retried
                        // response.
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
