/*
 * Handles the messenger sign-in result. A 200 body is stored as a Bearer token under its own key,
 * apart from access_token, and startSignalR is then called. Failures show an alert, and a timeout
 * offers a retry through a cloned call.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the messenger sign-in. Success stores a token and starts the hub. Non-200 responses are ignored
 * without a message.
 */
class MainActivitySignInMessengerCallback(private val activity: MainActivity) : Callback<ResponseBody?> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        // The whole handler is wrapped, so an exception while showing a dialog is only printed.
        try {
            if (!activity.isFinishing) {
                if (isOnline(activity)) {
                    if (t is SocketTimeoutException) {
                        activity.showSignInErrorDialog {  call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        try {
            if (response.code() == 200) {
                var token = response.body()?.string()
                token = "Bearer $token"
                // A null tinydb throws here, and the catch prints it, so startSignalR is not
                // called.
                activity.tinydb!!.putString("access_token_messenger", token)
                activity.startSignalR()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
