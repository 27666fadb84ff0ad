/*
 * Handles the reply to the sign-in request sent by LoginFragment. Each path returns early if the
 * fragment is no longer added, then hides the progress indicator. A 200 stores the body as a
 * bearer token, saves the entered credentials, and finishes the login activity with RESULT_OK. A
 * 401 recreates the activity, and other codes show the server's message. Failures are split into
 * no network, timeout (which offers a retry) and other errors.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.signin.SignInAccountModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import com.wang.avi.AVLoadingIndicatorView

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class SignInAccountCallback(
    private val fragment: LoginFragment,
    private val authData: SignInAccountModel,
    private val context: Context
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // requireView and requireContext throw once the fragment is detached, so a late reply is
        // dropped silently.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call runs only once, so the retry enqueues a fresh clone and
                        // passes this same callback, which handles the retried reply the same way.
                        call.clone().enqueue(this)
                    }
                } else {
                    val errorText = fragment.getString(R.string.Attention)
                    // Falls back to the generic message when the throwable has no message.
                    val messageText = t.message ?: fragment.getString(R.string.s_error_try_later)
                    createOneButtonAlertDialog(errorText, messageText, fragment.mActivity)
                }
            } else {
                val errorText = fragment.getString(R.string.Attention)
                val messageText = fragment.getString(R.string.s_network_error)
                createOneButtonAlertDialog(errorText, messageText, fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!fragment.isAdded) return

        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)

        if (response.code() == 200) {
            // The whole response body text is used as the token and stored under access_token with
            // a "Bearer " prefix.
            val userData = response.body()?.string()
            fragment.tinydb!!.putString("access_token", "Bearer $userData")

            // The branches follow the same keystore and API-level split used for the device id in
            // LoginFragment. Without the keystore, the credentials are saved encrypted with
            // app_key into TinyDB only on API 26 and above, and nothing is saved on older
            // versions.
            if (SecretUuidUtil.isKeystoreAvailable(fragment.requireContext())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SecretUtil.saveCredentials(fragment.requireContext(), authData.accountName, authData.password)
                } else {
                    SecretUtil.saveCredentialsApi21(fragment.requireContext(), authData.accountName, authData.password)
                }
            } else {
                val db = TinyDB(fragment.requireContext())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    db.putString("encryptedUsername", SecretUtil.encrypt(authData.accountName, fragment.getString(R.string.app_key)))
                    db.putString("encryptedPassword", SecretUtil.encrypt(authData.password, fragment.getString(R.string.app_key)))
                }
            }

            val returnIntent = Intent()
            // The intent carries no extras; the caller sees only RESULT_OK.
            fragment.mActivity.setResult(Activity.RESULT_OK, returnIntent)
            fragment.mActivity.finish()
        } else if (response.code() == 401) {
            // A 401 shows no message. The activity is recreated only if it is not already
            // finishing.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // A null error body, text that is not JSON, or a missing "message" key all throw
                // here and are handled by the catch below.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    val errorText = fragment.getString(R.string.Attention)
                    val messageText = jObjError.getString("message")
                    // The dialog uses the context passed to the constructor, not mActivity as the
                    // other dialogs do.
                    createOneButtonAlertDialog(errorText, messageText, context)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    val errorText = fragment.getString(R.string.Attention)
                    val messageText = e.localizedMessage ?: fragment.getString(R.string.s_error_try_later)
                    createOneButtonAlertDialog(errorText, messageText, context)
                }
            }
        }

    }


}
