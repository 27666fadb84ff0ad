/*
 * Handles the result of a calling-offer request made from the main fragment. Every UI path first
 * checks that the fragment is still added and hides the progress indicator. A 200 body is passed
 * with strChain to the activity's calling-doctor screen, 401 recreates the activity, and other
 * codes show the server's message field. Failures show a network or error dialog, and a timeout
 * offers a retry.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.offer.bus.CallingOfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindCallingOfferCallback(
    private val fragment: MainFragment,
    private val strChain: String
): Callback<CallingOfferBusModel> {
    override fun onFailure(call: Call<CallingOfferBusModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

            if (fragment.requireContext().isOnline()) {
                // The retry enqueues a clone because a Retrofit Call can run only once. It reuses
                // this callback, so the same strChain is kept.
                if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
        }
    }

    override fun onResponse(call: Call<CallingOfferBusModel>, response: Response<CallingOfferBusModel>) {
        when (response.code()) {
            200 -> try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

                    // A 200 with a null body hides the progress but opens nothing.
                    response.body()?.let {
                        fragment.mActivity.runCallingDoctorOfferActivity(strChain, it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // No isAdded check applies here; recreate runs unless the activity is already
            // finishing.
            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()

            else -> try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

                    // If the error body cannot be read as JSON with a "message" field, the catch
                    // below only hides the progress and shows no dialog.
                    val obj = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), obj.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
            }
        }
    }
}
