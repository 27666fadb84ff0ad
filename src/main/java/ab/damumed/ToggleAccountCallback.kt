/*
 * Handles the reply to a Retrofit request whose successful body is a bare token. On 200 it saves
 * "Bearer <body>" as access_token and reloads MainActivity's token data, account and fragments. It
 * also clears agreementCollection. On 401 the activity is recreated. Other codes show the server's
 * "message" field, or the exception text if parsing fails. When the call fails while online, a
 * timeout opens the sign-in error dialog with a ToggleAccountRetry. Any other failure shows its
 * message, and being offline shows the network error.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Context
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ToggleAccountCallback (private val activity: MainActivity, private val context: Context): Callback<ResponseBody> {


    /**
     * Nothing is shown once the activity is finishing, so no dialog is attached to a closing
     * window.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (!activity.isFinishing) {
            if(activity.isOnline()){
                if (t is SocketTimeoutException) {
                    // Only a timeout offers a retry; the dialog gets a function that re-sends the
                    // same request.
                    activity.showSignInErrorDialog(ToggleAccountRetry(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                }
            }else{
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            // The body is read here as a string once; the token is stored before any of the
            // refresh calls below run.
            val token = "Bearer ${response.body()?.string()}"
            activity.tinydb!!.putString("access_token", token)

            activity.getDataFromToken(token)
            activity.getAccount(activity)

            activity.createNewFragments()
            activity.agreementCollection = null
        } else if (response.code() == 401) {
            if (!activity.isFinishing) {
                activity.recreate()
            }
        } else {
            try {
                // A missing error body (the !! throws) or a non-JSON body lands in the catch and
                // shows the exception text instead.
                val json = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing) {
                    AlertDialog.createOneButtonAlertDialog(
                        activity.getString(R.string.Attention),
                        json.getString("message"),
                        context
                    )
                }
            } catch (ex: Exception) {
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(
                        activity.getString(R.string.Attention),
                        ex.localizedMessage ?: activity.getString(R.string.s_error_try_later),
                        context
                    )
            }
        }
    }
}

/**
 * Retrofit runs a Call only once, so the retry clones it and re-enqueues it with the same callback
 * instance.
 */
class ToggleAccountRetry(private val call: Call<ResponseBody>, private val callback: ToggleAccountCallback): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
