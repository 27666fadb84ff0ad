/*
 * Handles the empty-bodied reply to an insurance update. Each outcome hides the R.id.avi progress
 * indicator first. A 200 or 204 reloads the insurance with getInsurance(true), and a 401 recreates
 * the activity. Other codes show the server's "message" field, or the exception text when the
 * error body is missing or not JSON. Network failures also hide the indicator. They then show a
 * retry dialog on timeout, the failure message for other errors, or the network error when
 * offline. UpdateInsuranceRetry resends a clone of the call.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateInsuranceCallback(private val activity: MainActivity): Callback<Void> {

    /**
     * All handling, including hiding the progress indicator, is skipped while the activity is
     * finishing.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (!activity.isFinishing){
            AlertDialog.showProgress(activity.findViewById<AVLoadingIndicatorView>(R.id.avi), false, activity)
            if(activity.isOnline()){
                if (t is SocketTimeoutException) {
                    // A timeout while online offers to resend the same request through this
                    // callback.
                    activity.showSignInErrorDialog(UpdateInsuranceRetry(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                }
            }else{
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(
                    R.string.s_network_error), activity)
            }
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Returns early so no view lookups or dialogs happen on a closing activity.
        if (activity.isFinishing)
            return

        // Hidden before branching, so the indicator never stays visible whatever the status code.
        AlertDialog.showProgress(activity.findViewById<AVLoadingIndicatorView>(R.id.avi), false, activity)

        // With a Void body, both 200 and 204 count as success.
        if (response.code() == 200 || response.code() == 204) {
            activity.getInsurance(true)
        } else if (response.code() == 401) {
            if (!activity.isFinishing) {
                activity.recreate()
            }
        } else {
            try {
                // A null error body throws here and goes to the catch, like unparsable JSON.
                val json = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing) {
                    AlertDialog.createOneButtonAlertDialog(
                        activity.getString(R.string.Attention),
                        json.getString("message"),
                        activity
                    )
                }
            } catch (ex: Exception) {
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(
                        activity.getString(R.string.Attention),
                        ex.localizedMessage ?: activity.getString(R.string.s_error_try_later),
                        activity
                    )
            }
        }
    }

}

/**
 * Clones the call because an executed Retrofit Call cannot be reused.
 */
class UpdateInsuranceRetry(private val call: Call<Void>, private val callback: UpdateInsuranceCallback): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
