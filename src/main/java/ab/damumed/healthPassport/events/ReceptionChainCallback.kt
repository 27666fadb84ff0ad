/*
 * Handles the asynchronous result of a request that loads a ChainReceptionItemModel for an
 * EventsDetailFragment, turning it into fragment state, a dialog, a retry or an activity restart.
 * Each path that touches views first checks that the fragment is still added, then hides the
 * progress view. A 200 response stores the body in receptionData and redraws the first adapter
 * row, and it starts order monitoring when the status id equals 1.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.model.healthPassport.ChainReceptionItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceptionChainCallback(private val fragment: EventsDetailFragment) : Callback<ChainReceptionItemModel> {

    override fun onFailure(call: Call<ChainReceptionItemModel>, t: Throwable) {
        // Returning here also leaves the progress view alone, because requireView throws once the
        // fragment has no view.
        if (!fragment.isAdded) return
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        if (!fragment.requireContext().isOnline()) {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        } else if (t is SocketTimeoutException) {
            fragment.mActivity.showSignInErrorDialog {
                // A Retrofit Call runs only once, so the retry enqueues a clone with this same
                // callback, and a repeated timeout comes back here.
                call.clone().enqueue(this)
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                t.message ?: fragment.getString(R.string.s_error_try_later),
                fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<ChainReceptionItemModel>, response: Response<ChainReceptionItemModel>) {
        if (response.code() == 200) {  //only when method was processed successfully
            try {
                if (!fragment.isAdded) return
                AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                if (response.body() != null) {
                    fragment.receptionData = response.body()
                    // Monitoring is requested only when the new status id equals 1; any other id
                    // just refreshes the row.
                    if (fragment.receptionData?.receptionStatusId == 1) {
                        fragment.getOrderMonitoring()
                    }
                    // Only position 0 is rebound after the new data is stored.
                    fragment.adapter?.notifyItemChanged(0)
                }
            } catch (e: Exception) {
                // Any exception in this branch is only logged, and the user sees no message.
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing)
                // A 401 restarts the host activity unless it is already finishing, and nothing
                // else happens in this branch.
                fragment.mActivity.recreate()
        } else {
            try {
                // The error body has to be JSON with a message field; a null body, non-JSON text
                // or a missing key throws and lands in the catch below.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // On a parse failure only the progress view is hidden, and no dialog is shown.
                if (fragment.isAdded)
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
            }
        }
    }

}
