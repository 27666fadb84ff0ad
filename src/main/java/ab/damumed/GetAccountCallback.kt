/*
 * Handles the account request's result for MainActivity. A 200 response marks the activity
 * authorized and loads the body into it, then starts the ICE server and term lookups. A 401
 * response recreates the activity while it is still running. On failure the progress indicator is
 * hidden, offline is checked first so the user sees a network error, a timeout offers a retry, and
 * any other failure shows its message.
 */
package ab.damumed

import ab.damumed.model.account.AccountModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Context
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class GetAccountCallback(private val activity: MainActivity, private val context: Context) : Callback<AccountModel> {

    /**
     * Codes other than 200 and 401 are not handled here, so no dialog is shown and the progress
     * indicator is left as it is.
     */
    override fun onResponse(call: Call<AccountModel>, response: Response<AccountModel>) {
        if (response.code() == 200) {
            // The activity is marked authorized and the account data and language are applied
            // before the ICE server and term lookups start.
            activity.authorized = true
            activity.getDataFromAccount(response.body()!!)
            activity.replaceLanguage()
            // The other fragment's views are refreshed only when it is both added and visible, so
            // a detached or hidden fragment is not touched.
            if (activity.fragmentOther.isAdded && activity.fragmentOther.isVisible)
                activity.fragmentOther.initViews()
            activity.getIceServers(activity)
            activity.findTerm()
        } else if (response.code() == 401) {
            if (!activity.isFinishing) {
                // A 401 while the activity is still running restarts it through recreate instead
                // of showing a message.
                activity.recreate()
            } else {
                try {
                    val json = JSONObject(response.errorBody()!!.string())
                    if (!activity.isFinishing) {
                        AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                        AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), json.getString("message"), context)
                    }
                } catch (e: Exception) {
                    if (!activity.isFinishing) {
                        AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                        AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), e.localizedMessage ?: activity.getString(R.string.s_error_try_later), context)
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<AccountModel>, t: Throwable) {
        try {
            // The progress indicator is hidden before the finishing check. The whole handler sits
            // in a try, so an exception from looking up views or building dialogs is only printed.
            AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
            if (!activity.isFinishing) {
                if (isOnline(activity)) {
                    when (t) {
                        is SocketTimeoutException -> {
                            // Retry the same request with this callback
                            activity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so the retry enqueues a
                                // clone, and passing this keeps the same handling for the repeated
                                // request.
                                call.clone().enqueue(this)
                            }
                        }
                        else -> {
                            AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                        }
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
