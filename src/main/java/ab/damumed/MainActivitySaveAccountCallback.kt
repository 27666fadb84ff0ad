/*
 * Handles the result of an asynchronous Retrofit call that returns an AccountModel, and updates
 * MainActivity from it. Both handlers first check that the activity is not finishing and hide the
 * progress indicator. A 200 stores the account and toggles the account view, a 401 recreates the
 * activity, and other outcomes show an alert and call getAccount again. A timeout while online
 * offers a retry that re-enqueues a copy of the call with this same callback.
 */
package ab.damumed

import ab.damumed.model.account.AccountModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Context
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Alerts from onFailure use the activity, while network and response-error alerts use the separate
 * context.
 */
class MainActivitySaveAccountCallback(private val activity: MainActivity, private val context: Context) : Callback<AccountModel?> {

    override fun onFailure(call: Call<AccountModel?>, t: Throwable) {
        if (!activity.isFinishing) {
            AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
            if (isOnline(activity)) {
                if (t is SocketTimeoutException) {
                    // A Retrofit Call can run only once, so the retry enqueues a clone, and
                    // passing this routes its result back through these handlers.
                    activity.showSignInErrorDialog {  call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), context)
            }
            // getAccount runs after every failure, including a timeout, so it runs alongside any
            // retry the user picks.
            activity.getAccount(activity)
        }
    }

    override fun onResponse(call: Call<AccountModel?>, response: Response<AccountModel?>) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))

        if (response.code() == 200) {
            val account = response.body()
            // A 200 with a null body does nothing beyond hiding the progress indicator.
            account?.run {
                activity.accountData = this
                activity.reloadMenu = true
                // accountData and reloadMenu are both set before toggleAccount is called.
                activity.toggleAccount(activity)
            }
        } else if (response.code() == 401) {
            if (!activity.isFinishing) {
                // A 401 shows no alert; the activity is recreated instead.
                activity.recreate()
            }
        } else {
            try {
                if (!activity.isFinishing) {
                    AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                    // The error body must be a JSON object with a "message" string. A null body,
                    // non-JSON text or a missing key throws into the catch, which shows the
                    // exception text and does not call getAccount.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), jObjError.getString("message"), context)
                    activity.getAccount(activity)
                }
            } catch (e: Exception) {
                if (!activity.isFinishing) {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), e.localizedMessage ?: activity.getString(R.string.s_error_try_later), context)
                }
            }
        }
    }
}
