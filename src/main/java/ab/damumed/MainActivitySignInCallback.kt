/*
 * Handles the first sign-in call, whose body is the token text. On 200 it stores the
 * Bearer-prefixed token as access_token, then checks the app version and region. It then branches
 * on the stored encrypted credentials. When both are empty, it settles any pending notification
 * entry, sets up the enter button and hides the progress indicator. Otherwise it continues to
 * account sign-in through signInAccount. Failures and non-200 codes set isSignInAccountError and
 * show an alert. Timeouts offer a retry with a cloned call, and error responses also open the
 * sign-in error screen.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Context
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivitySignInCallback(private val activity: MainActivity, private val context: Context) : Callback<ResponseBody?> {
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        if (!activity.isFinishing) {
            AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
            // The flag is set before branching, so every failure handled while the activity is
            // alive marks the error.
            activity.isSignInAccountError = true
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
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.code() == 200) {
            activity.isSignInAccountError = false
            val accessToken = response.body()?.string()
            // With a null tinydb, the safe call skips storing and the flow still goes on.
            activity.tinydb?.putString("access_token", "Bearer $accessToken")
            activity.findAppVersion(activity)
            activity.initRegion()

            // Banners and menu reload here only when the main fragment is added and no encrypted
            // credentials are stored (its view may exist before the window shows it).
            if (activity.fragmentMain?.isAdded == true)
                if (activity.tinydb?.getString("encryptedUsername") == "" && activity.tinydb?.getString("encryptedPassword") == "") {
                    activity.fragmentMain?.getBanners()
                    activity.fragmentMain?.getMenu(activity)
                }

            // Both stored credentials empty means there is no saved login, so the flow ends here
            // without account sign-in.
            if (activity.tinydb?.getString("encryptedUsername") == "" && activity.tinydb?.getString("encryptedPassword") == "") {
                // Only the exact string "true" matches here; a null or differently cased value
                // skips the notification handling.
                if (activity.tinydb?.getString("notificationSource").equals("true", ignoreCase = false)) {
                    // A pending notification of any type other than "privacy" has both keys
                    // cleared. A "privacy" one keeps its keys and is opened through
                    // enterByNotification.
                    if (activity.tinydb?.getString("notificationSourceTypeId") != "privacy") {
                        activity.tinydb?.putString("notificationSourceTypeId", "")
                        activity.tinydb?.putString("notificationSource", "")
                    } else {
                        activity.enterByNotification()
                    }
                }

                activity.setBtnEnter()
                AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                // Returning here skips signInAccount. The progress indicator is hidden on this
                // path only, because no further call follows from this handler.
                return
            }
            // This is reached when either stored credential is non-empty.
            activity.signInAccount(activity)
        } else {
            try {
                // The error body is parsed before the isFinishing check. A null or non-JSON body,
                // or one without "message", goes to the catch, which shows the exception text
                // instead.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing) {
                    AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), jObjError.getString("message"), context)
                    activity.isSignInAccountError = true
                    activity.showSignInErrorDialog()
                }
            } catch (e: Exception) {
                if (!activity.isFinishing) {
                    AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), e.localizedMessage ?: activity.getString(R.string.s_error_try_later), context)
                    activity.isSignInAccountError = true
                    activity.showSignInErrorDialog()
                }
            }
        }
    }
}
