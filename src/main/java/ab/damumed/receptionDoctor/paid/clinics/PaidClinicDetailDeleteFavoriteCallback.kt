/*
 * Handles the reply to a request that removes the clinic shown by PaidClinicDetailFragment from
 * favorites, and turns it into changes on that fragment. Every branch except 401 first hides the
 * loading indicator with id avi, then shows a dialog or updates state. On 200 it resets the
 * fragment's favorite fields, label and heart icon, and flags the activity's refreshFavorites. On
 * 401 it recreates the activity, and on any other status it shows the "message" field of the JSON
 * error body. Transport failures are split into offline, timeout with a confirmed retry, and other
 * errors.
 */
package ab.damumed.receptionDoctor.paid.clinics

import okhttp3.ResponseBody
import androidx.core.content.ContextCompat
import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

	class PaidClinicDetailDeleteFavoriteCallback(private val fragment: PaidClinicDetailFragment) : Callback<ResponseBody> {
	/**
	 * Runs when no HTTP response arrived. All UI work is guarded by isAdded, because requireView
	 * and requireContext throw once the fragment is detached.
	 */
	override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
            if (fragment.isAdded) {
                val avLoadingIndicatorView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                val activity = fragment.mActivity
                AlertDialog.showProgress(
                    avLoadingIndicatorView,
                    false,
                    activity
                )
                if (isOnline(fragment.requireContext())) {
                    // Only a timeout while online is offered as retryable. Any other exception
                    // shows its own message, or the generic error string when that message is
                    // null.
                    val socketTimeoutE = t is SocketTimeoutException
                    if (socketTimeoutE) {
                        // Retry the same request when the user confirms
                        activity.showSignInErrorDialog {
                            // A Retrofit Call can be executed only once, so a clone is enqueued,
                            // and this same callback handles the new result.
                            call.clone().enqueue(this)
                        }
                    } else
                    {
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), activity)
                    }

                } else
                {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), activity)
                }
            }
	}

	override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Only status 200 counts as success. Every other code except 401, including other 2xx
            // codes, goes to the last branch, which expects a JSON error body.
            if (response?.code() == 200) try
                {
                // The early return sits inside the try, so a detached fragment silently skips the
                // dialog and all state and view updates.
                if (!fragment.isAdded) return
                val avLoadingIndicatorView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                val activity = fragment.mActivity
                AlertDialog.showProgress(
                    avLoadingIndicatorView,
                    false,
                    activity
                )
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_delete_clinic_from_favorite), fragment.mActivity)
                // Both fields are reset together, so that the fragment's state matches the "toFav"
                // label and the heart_off_orange icon set just below.
                fragment.isFavorite = false
                fragment.favoriteId = null
                fragment.requireView().findViewById<TextView>(R.id.txtAddToFavorite).setText(fragment.getString(R.string.toFav))
                fragment.requireView().findViewById<TextView>(R.id.txtAddToFavorite).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.heart_off_orange), null, null, null)
                val currentActivity = fragment.mActivity
                currentActivity!!.refreshFavorites = true
            } catch (e: Exception) {
                e.printStackTrace()
            } else if (response!!.code() == 401) {
            if (!fragment.mActivity!!.isFinishing) {
                fragment.mActivity!!.recreate()
            }
        } else {
                try {
                    if (fragment.isAdded) {
                        val avLoadingIndicatorView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avLoadingIndicatorView, false, fragment.mActivity)
                        // A missing body, non-JSON text or an absent "message" key throws here.
                        // The catch below then shows the exception's text, or the generic error
                        // string.
                        val errorBody = response.errorBody()!!
                        val errorJson = JSONObject(errorBody.string())
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), errorJson.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }

	}

}
