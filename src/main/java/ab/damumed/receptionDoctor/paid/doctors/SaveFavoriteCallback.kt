/*
 * Handles the result of saving a doctor as a favorite from PaidDoctorDetailFragment. On 200 it
 * hides the progress indicator and shows a confirmation. It then calls findFavorite and sets the
 * activity's refreshFavorites flag. Failures follow the same pattern as the other callbacks in
 * this package: a retry dialog on timeout, a network-error alert when offline, activity recreation
 * on 401, and otherwise the server's JSON "message" or a fallback text.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveFavoriteCallback(private val fragment: PaidDoctorDetailFragment) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if ((fragment.requireContext()).isOnline()) {
                // Let the user retry the same request after a timeout
                if (t is SocketTimeoutException)
                    // The clone is needed because an already executed Call cannot be enqueued
                    // again. The clone reuses this callback, so a retried request is handled the
                    // same way.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error), fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                // Returning here when the fragment is detached skips everything after it. That
                // means no dialog, no findFavorite call and no refreshFavorites flag for a save
                // that succeeded while the fragment was detached.
                if (!fragment.isAdded) return
                AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_favorite_doctor_save_message), fragment.mActivity
                )
                fragment.findFavorite()
                fragment.mActivity.refreshFavorites = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
        } else {
            try {
                // The error body is parsed before the isAdded check. A null or malformed body
                // therefore reaches the catch even when the fragment is detached. The catch then
                // checks isAdded separately for each UI step.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"), fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                )
            }
        }
    }
}
