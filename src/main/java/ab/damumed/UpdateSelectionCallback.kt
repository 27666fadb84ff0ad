/*
 * Handles the empty-bodied reply to a selection update and tells the user the result. Every
 * outcome first hides the R.id.aviActivity progress indicator. A 200 shows the success message,
 * and a 204 shows the "not found" failure message instead of counting as success. A 401 recreates
 * the activity. Other codes show the server's "message" field, or the exception text. Failures
 * show a retry dialog on timeout, the failure message for other errors, or the network error when
 * offline. UpdateSelectionRetry resends a clone of the call.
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

class UpdateSelectionCallback(private val activity: MainActivity): Callback<Void> {

    /**
     * Nothing runs once the activity is finishing, not even hiding the indicator.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (!activity.isFinishing){
            AlertDialog.showProgress(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity)
            if(activity.isOnline()){
                if (t is SocketTimeoutException) {
                    // The retry function re-enqueues a copy of this call with the same callback.
                    activity.showSignInErrorDialog(UpdateSelectionRetry(call, this))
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
        if (!activity.isFinishing){
            // This uses the aviActivity indicator, not the avi one the insurance callback hides.
            AlertDialog.showProgress(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity)
            if (response.code() == 200) {
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_selection_find_succsess_message), activity)
            } else if (response.code() == 204) {
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_selection_find_failed_message), activity)
            } else if (response.code() == 401) {
                if (!activity.isFinishing)
                    activity.recreate()
            } else {
                try {
                    // A null error body or invalid JSON throws into the catch, which shows the
                    // exception text.
                    val json = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), json.getString("message"), activity)
                } catch (ex: Exception) {
                    if (!activity.isFinishing)
                        AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), ex.localizedMessage ?: activity.getString(R.string.s_error_try_later), activity)
                }
            }
        }
    }
}

/**
 * A Call runs only once, so the retry enqueues a clone with the same callback.
 */
class UpdateSelectionRetry(private val call: Call<Void>, private val callback: UpdateSelectionCallback): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
