/*
 * Handles the result of an offer lookup from the main fragment and opens the matching screen with
 * the offer as JSON plus the chain. A null or empty source picks AreaDoctor, and any other source
 * picks MyPolyclinic. A 401 recreates the activity, and other codes show the server's message
 * field. Failures show a network or error dialog, and a timeout offers a retry of a cloned call.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FindOfferCallback(
    private val fragment: MainFragment,
    private val chain: String,
    private val source: String?,
): Callback<OfferBusModel> {
    override fun onFailure(call: Call<OfferBusModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

            if (fragment.requireContext().isOnline()) {
                // The call is cloned because a Retrofit Call can run only once. The same callback
                // is reused, so chain and source carry over to the retry.
                if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
        }
    }

    override fun onResponse(call: Call<OfferBusModel>, response: Response<OfferBusModel>) {
        when (response.code()) {
            // Retrofit gives a null body for 204, and Gson.toJson(null) yields the text "null",
            // which the target screen receives as offer.
            200, 204 -> try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

                    fragment.mActivity.runFragment(if (source.isNullOrEmpty()) "AreaDoctor" else "MyPolyclinic", Bundle().apply {
                        putString("offer", Gson().toJson(response.body()))
                        putString("chain", chain)
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()

            else -> try {
                // Here the error body is parsed before the isAdded check, so it is read even when
                // the fragment is gone. Any parse failure only hides the progress, and only if the
                // fragment is still added.
                val obj = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)

                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), obj.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
            }
        }
    }
}
