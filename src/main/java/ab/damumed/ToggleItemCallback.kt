/*
 * Same flow as the account toggle callback, with two differences. On 200 it rebuilds the fragments
 * before loading the account, and it also reloads the chains. On any non-200, non-401 response it
 * re-selects the person at beforePersonPosition. On 200 the token body is saved as "Bearer <body>"
 * under access_token and agreementCollection is cleared. A 401 recreates the activity. Failures
 * show a retry dialog on timeout, the error message for other errors, or the network error when
 * offline. ToggleItemRetry resends a clone of the call with the same callback.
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

class ToggleItemCallback (private val activity: MainActivity, private val context: Context): Callback<ResponseBody> {


    /**
     * Skipped entirely while the activity is finishing.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (!activity.isFinishing) {
            if(activity.isOnline()){
                if (t is SocketTimeoutException) {
                    // The retry wraps this callback, so a resent request goes through the same
                    // handling.
                    activity.showSignInErrorDialog(ToggleItemRetry(call, this))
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
            // The raw body becomes the stored bearer token before the activity refreshes its data
            // from it.
            val token = "Bearer ${response.body()?.string()}"
            activity.tinydb!!.putString("access_token", token)

            activity.getDataFromToken(token)
            activity.createNewFragments()
            activity.getAccount(activity)
            // Unlike the account toggle, the chains are reloaded too.
            activity.getChains()

            activity.agreementCollection = null
        } else if (response.code() == 401) {
            if (!activity.isFinishing) {
                activity.recreate()
            }
        } else {
            try {
                // A null error body throws here; that case and malformed JSON both go to the
                // catch, which still restores the previous selection.
                val json = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing) {
                    AlertDialog.createOneButtonAlertDialog(
                        activity.getString(R.string.Attention),
                        json.getString("message"),
                        context
                    )
                }
                // When the server rejects the switch, the previously selected person is selected
                // again. This also happens if the error body fails to parse.
                activity.onPersonClicked(activity.beforePersonPosition)
            } catch (ex: Exception) {
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(
                        activity.getString(R.string.Attention),
                        ex.localizedMessage ?: activity.getString(R.string.s_error_try_later),
                        context
                    )
                // Re-selection runs even when the activity is finishing; only the dialog is
                // guarded.
                activity.onPersonClicked(activity.beforePersonPosition)
            }
        }
    }
}

/**
 * Clones the call because a Retrofit Call cannot be enqueued twice.
 */
class ToggleItemRetry(private val call: Call<ResponseBody>, private val callback: ToggleItemCallback): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
