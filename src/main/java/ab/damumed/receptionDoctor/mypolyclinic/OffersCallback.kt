/*
 * Handles the Retrofit reply listing offers for MyPolyclinicFragment. A non-empty list is
 * serialized with Gson and handed as a JSON string to SelectMPOfferDialogFragment, shown on the
 * fragment's childFragmentManager. A null or empty list shows the norecs alert instead. A 401
 * recreates the activity. Failures and other codes show an alert, except a timeout, which offers a
 * retry through OffersRetry.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class OffersCallback(private val fragment: MyPolyclinicFragment) : Callback<List<OfferBusModel>> {

    override fun onFailure(call: Call<List<OfferBusModel>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                // Only a SocketTimeoutException while online gets a retry. Other exceptions show
                // their message, or s_error_try_later when it is null.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(OffersRetry(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<List<OfferBusModel>>, response: Response<List<OfferBusModel>>) {
        when (response.code()) {
            200 -> {
                try {
                    if (!fragment.isAdded) return
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    val offers = response.body()
                    // For example, a body of [] or null shows the norecs alert, while two offers
                    // open the dialog with a two-element JSON array.
                    if (!offers.isNullOrEmpty()) {
                        // The list travels as a JSON string, so the dialog must parse it back. It
                        // is shown with the tag "dialog" in the child manager, so it belongs to
                        // this fragment.
                        SelectMPOfferDialogFragment.newInstance(Gson().toJson(offers)).show(fragment.childFragmentManager, "dialog")
                    } else {
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.norecs), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    // Only the stack trace is printed, so an exception here leaves the user
                    // without any message.
                    e.printStackTrace()
                }
            }
            // recreate is skipped when the activity is already finishing. No isAdded check applies
            // here.
            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            else -> {
                try {
                    // The catch below also covers a null errorBody, a non-JSON body and a missing
                    // "message" key. In those cases only showProgress with false runs.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    }
                }
            }
        }
    }
}
