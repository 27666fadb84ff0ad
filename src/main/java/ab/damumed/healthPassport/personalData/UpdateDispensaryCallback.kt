/*
 * Handles the empty-bodied reply to a dispensary update. A 200 asks the fragment to reload
 * dispensaries with groupToExpand and true as the second argument, and a 401 recreates the
 * activity unless it is finishing. Network failures and other codes hide the loading indicator and
 * show an alert. A timeout while online offers a retry that re-sends a clone of the call to this
 * same callback.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class UpdateDispensaryCallback(private val fragment: PersonalDataFragment,
                               private val groupToExpand: Int) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Unlike DispensaryCallback, a failure here does not load chains; after the indicator is
        // hidden, the screen stays as it was.
        if (fragment.isAdded && fragment.view != null) {
            val avi = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(avi, false, fragment.mActivity)
            val context = fragment.requireContext()
            if (isOnline(context)) {
                // Only timeouts while online get a retry; other errors show their own message, or
                // the try-later text when that message is null.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        UpdateDispensaryRetryAction(
                            call,
                            this
                        )
                    )
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.code() == 200) {
            try {
                // A detached fragment skips the reload; this path leaves the loading indicator as
                // it is.
                if (!fragment.isAdded) {
                    return
                }
                fragment.getDispensary(groupToExpand, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // Session expired: restart the activity
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is parsed before the attachment check, so a null or non-JSON body
                // jumps straight to the catch; e.g. a body of {"message":"x"} shows x.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded && fragment.view != null) {
                    val avi = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // A parse failure only hides the indicator, with no alert shown.
                if (fragment.isAdded && fragment.view != null) {
                    val avi = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                }
            }
        }
    }

}
