/*
 * Handles the account sign-in call, whose body is the raw token text. On 200 it stores the
 * Bearer-prefixed token as access_token, decodes it with getDataFromToken, then loads the account
 * and signs in to the messenger. If the old profile fragment is showing, it is swapped for the new
 * one. A 500 shows the server's message or the exception text. Other codes and transport failures
 * set isSignInAccountError and open the sign-in error screen. In every non-200 path that runs, the
 * main fragment's banners and menu are reloaded.
 */
package ab.damumed

import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivitySignInAccountCallback(private val activity: MainActivity, private val context: Context) : Callback<ResponseBody?> {
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        if (!activity.isFinishing) {
            AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
            if (isOnline(activity)) {
                if (t is SocketTimeoutException) {
                    activity.showSignInErrorDialog {  call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                    // A non-timeout failure shows the alert and then the error screen, without a
                    // retry action.
                    activity.showSignInErrorDialog()
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
                activity.showSignInErrorDialog()
            }
            // These run after any failure dialog, so the error state and the banner and menu
            // reload happen whatever the cause. The error screen follows the alert; a timeout
            // has already opened it with its retry.
            activity.isSignInAccountError = true
            activity.fragmentMain?.getBanners()
            activity.fragmentMain?.getMenu(activity)
        }
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.code() == 200) {
            try {
                AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                activity.isSignInAccountError = false
                // The body text is read once and prefixed with the Bearer scheme. The same
                // prefixed value is both stored and passed to getDataFromToken.
                val token = "Bearer " + response.body()?.string()
                // tinydb!! throws if tinydb is null. The catch only prints the trace, so the later
                // steps are skipped with no message, although the progress indicator is already
                // hidden.
                activity.tinydb!!.putString("access_token", token)
                activity.getDataFromToken(token)
                activity.getAccount(activity)
                activity.signInMessenger(activity)
                // Only a profile fragment that is both added and visible is replaced. The custom
                // toolbar is hidden, and the new profile fragment goes into containerProfile under
                // the tag "PROFILE_NEW".
                if (activity.fragmentProfile.isAdded && activity.fragmentProfile.isVisible) {
                    activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.replace(R.id.containerProfile, activity.fragmentProfileNew, "PROFILE_NEW")
                    ft.commit()
                }
                // For the other tab, only the toolbar is hidden and no fragment is swapped.
                if (activity.fragmentOther.isAdded && activity.fragmentOther.isVisible) {
                    activity.findViewById<RelativeLayout>(R.id.viewCustomToolbar).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 500) {
            try {
                // Parsing runs before the isFinishing check. A bad error body therefore reaches
                // the catch, which repeats the same UI steps with the exception text.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing) {
                    AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), jObjError.getString("message"), context)
                    activity.fragmentMain?.getBanners()
                    activity.fragmentMain?.getMenu(activity)
                }
            } catch (e: Exception) {
                if (!activity.isFinishing) {
                    AlertDialog.showProgressActivity(activity.findViewById<AVLoadingIndicatorView>(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), e.localizedMessage ?: activity.getString(R.string.s_error_try_later), context)
                    activity.fragmentMain?.getBanners()
                    activity.fragmentMain?.getMenu(activity)
                }
            }
        } else if (!activity.isFinishing) {
            activity.isSignInAccountError = true
            activity.showSignInErrorDialog()
            activity.fragmentMain?.getBanners()
            activity.fragmentMain?.getMenu(activity)
        }
    }
}
