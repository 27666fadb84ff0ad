/*
 * Handles the response to an OfferBusModel request made from a MainMenuChildFragment. On success
 * the body is serialized with Gson and opened in a screen chosen by source. A 401 recreates the
 * activity, and other codes show the server's "message" field in a dialog. Network failures are
 * reported by kind, and a timeout can enqueue a clone of the call back into this callback. Each UI
 * step first checks fragment.isAdded and passes false to showProgress for the avi view.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class OfferCallback(
    private val fragment: MainMenuChildFragment,
    private val chain: String,
    private val source: String?
) : Callback<OfferBusModel?> {

    override fun onResponse(call: Call<OfferBusModel?>, response: Response<OfferBusModel?>) {
        // Both 200 and 204 count as success. On a 204 the body is null and Gson.toJson(null)
        // yields the text "null", so the "offer" entry holds "null" rather than being absent.
        if (response.code() == 200 || response.code() == 204) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    val responseData = response.body()
                    val bundle = Bundle()
                    val gson = Gson()
                    val strObject = gson.toJson(responseData)
                    bundle.putString("offer", strObject)
                    bundle.putString("chain", chain)
                    // A null or empty source opens AreaDoctor, while any other value, for example
                    // "x", opens MyPolyclinic. Both screens receive the same bundle with "offer"
                    // and "chain".
                    if (source.isNullOrEmpty()) {
                        fragment.mActivity.runFragment("AreaDoctor", bundle)
                    } else {
                        fragment.mActivity.runFragment("MyPolyclinic", bundle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // A 401 rebuilds the activity instead of showing a dialog, and a finishing activity is
            // left alone.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The body is parsed before the isAdded check. A null body, non-JSON text or a
                // missing "message" key therefore lands in the catch, which only calls
                // showProgress with false when the fragment is added and shows no dialog.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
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

    override fun onFailure(call: Call<OfferBusModel?>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Repeat the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog {
                        // A Call can be executed only once, so a clone is enqueued, and reusing
                        // this keeps chain and source for the retried response.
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
                // With no network the fixed s_network_error text is shown, whatever the throwable
                // was.
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }
}
