/*
 * Handles the result of the captcha request for the registration screen. On success it stores the
 * captcha image and hash on the fragment and refreshes the registration list so the new captcha is
 * shown. A failure or any other status hides the progress indicator and shows a one-button alert,
 * with two exceptions: a timeout offers a retry through the activity's error screen, and a 401
 * recreates the activity. Nothing happens once the fragment is no longer added.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.signup.CaptchaModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The separate context is used for the offline alert and the server-message alerts; the other
 * alerts use the fragment's activity.
 */
internal class RegistrationCaptchaCallback(
    private val fragment: RegistrationFragment,
    private val context: Context
) : Callback<CaptchaModel> {
    override fun onFailure(call: Call<CaptchaModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                fragment.mActivity
            )
            if (isOnline(fragment.requireContext())) {
                // A timeout while online is treated as retryable. Once the error screen reports
                // success, the call is cloned, because a Retrofit call can be enqueued only once,
                // and then re-enqueued with this same callback.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        call.clone().enqueue(this)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error), context
                )
            }
        }
    }

    override fun onResponse(call: Call<CaptchaModel>, response: Response<CaptchaModel>) {
        // Like onFailure, does nothing once the fragment is detached (view!! would throw).
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )
        if (response.code() == 200) {
            // A missing body or field becomes an empty string, so the fragment never holds null
            // captcha data.
            fragment.captcha = response.body()?.image ?: ""
            fragment.hash = response.body()?.hash ?: ""
            // Rebinds the list so the row holding the captcha shows the new image; the safe calls
            // skip this if the list or its adapter is absent.
            fragment.view!!.findViewById<RecyclerView>(R.id.rvRegistration)?.adapter?.notifyDataSetChanged()
            return
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // Skipped while the activity is already finishing, so a closing activity is not
                // restarted.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // Expects a JSON error body with a "message" key. A missing body, invalid JSON or
                // an absent key throws, and the catch then shows the exception's message instead.
                val jsonObject =
                    JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"), context
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        context
                    )
                }
            }
        }
    }


}
