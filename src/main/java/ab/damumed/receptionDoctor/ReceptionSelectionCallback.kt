/*
 * Handles the reply to the fragment's selection request and then moves on to loading chains
 * through getChains. A 200 stores the body in attachmentData before getChains runs, or an empty
 * SelectionModel when the body is null. Other error codes and transport failures still call
 * getChains and then report the error. A 401 recreates the hosting activity instead.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.model.selection.SelectionModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceptionSelectionCallback(private val receptionFragment: ReceptionFragment) : Callback<SelectionModel> {
    override fun onFailure(call: Call<SelectionModel>, t: Throwable) {
        if (receptionFragment.isAdded) {
            // getChains runs before the error is shown, so chains still load after a failed
            // selection. If the timeout retry later gets a reply, this callback runs again and
            // getChains may be called a second time.
            receptionFragment.getChains()
            AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
            if (isOnline(receptionFragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    receptionFragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this)}
                } else
                    AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), t.message ?: receptionFragment.getString(R.string.s_error_try_later), receptionFragment.mActivity)
            } else
                AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), receptionFragment.getString(R.string.s_network_error), receptionFragment.mActivity)
        }
    }

    override fun onResponse(call: Call<SelectionModel>, response: Response<SelectionModel>) {
        when {
            response.code() == 200 -> try {
                if (!receptionFragment.isAdded) return
                AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                // attachmentData is set before getChains, so it is already in place when chains
                // start loading. A null body becomes an empty SelectionModel rather than null.
                receptionFragment.attachmentData = response.body() ?: SelectionModel()
                receptionFragment.getChains()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            response.code() == 401 -> {
                if (!receptionFragment.mActivity.isFinishing) {
                    receptionFragment.mActivity.recreate()
                }
            }
            else -> {
                // Unlike the other branches, this getChains call comes before any isAdded check,
                // so it runs even when the fragment is detached.
                receptionFragment.getChains()
                try {
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (receptionFragment.isAdded) {
                        AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), jObjError.getString("message"), receptionFragment.mActivity)
                    }
                } catch (e: Exception) {
                    // When the error body cannot be read as JSON with a message, only the progress
                    // indicator is hidden and no alert appears.
                    if (receptionFragment.isAdded) {
                        AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                    }
                }
            }
        }
    }
}
