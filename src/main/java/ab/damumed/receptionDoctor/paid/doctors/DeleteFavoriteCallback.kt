/*
 * Handles the server's answer to a request that removes the doctor from favorites, and updates the
 * PaidDoctorDetailFragment it holds. Retrofit calls onFailure for transport errors and onResponse
 * for any HTTP status. When the fragment is attached, both paths hide the loading indicator and
 * report the outcome in a one-button dialog. A 200 clears the fragment's favorite state and flags
 * the activity to refresh favorites, a 401 recreates the activity, and other codes show the
 * server's message.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.widget.TextView
import androidx.core.content.ContextCompat

import com.wang.avi.AVLoadingIndicatorView

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class DeleteFavoriteCallback(private val fragment: PaidDoctorDetailFragment) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // UI work runs only while the fragment is attached, because requireView and requireContext
        // throw otherwise, so a failure on a detached fragment is dropped without notice.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            // Connectivity is checked first, so any throwable raised while the device is offline
            // shows the network error text instead of its own message.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // Lets the user retry the same request
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can run only once, so a copy is enqueued, and passing
                        // this sends the retry's result back through these same branches.
                        call.clone().enqueue(this)
                    }
                } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_delete_doctor_from_favorite), fragment.mActivity)
                        // The favorite flag and favoriteId are cleared together, so the fragment
                        // keeps no id for an entry that was just removed.
                        fragment.isFavorite = false
                        fragment.favoriteId = null
                        fragment.requireView().findViewById<TextView>(R.id.txtAddToFavorite).text = fragment.getString(R.string.delete_text)
                        fragment.requireView().findViewById<TextView>(R.id.txtAddToFavorite).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.icon_favorite_add), null, null, null)
                        fragment.mActivity.refreshFavorites = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                // This branch has no isAdded check: it skips the progress and dialog steps and
                // recreates the activity unless the activity is already finishing.
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        // A null error body makes !! throw, and text that is not JSON or has no
                        // "message" key also throws; each of these lands in the catch, which shows
                        // the exception text or the fallback string.
                        val error = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), error.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage
                                ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }
}
