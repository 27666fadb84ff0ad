/*
 * Handles the reply to an entry insert made by PatientAddFactsFragment. A 200 reply reloads the
 * entry list through getEntries with a fresh setFactTagRequest. A 401 recreates the activity, and
 * other codes show the server's message. Network failures show an error dialog with a retry on
 * timeout.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class InsertEntryCallback(private val fragment: PatientAddFactsFragment) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // requireView and requireContext below throw once the fragment is detached, so late
        // failures are dropped.
        if (!fragment.isAdded) return

        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
        // On timeout a cloned call is enqueued, because a Retrofit Call cannot run twice. Offline,
        // the network error string is shown instead.
        if (fragment.requireContext().isOnline()) {
            // On timeout the dialog offers to repeat the same request
            if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // The spinner is hidden for every status code, but this is skipped when the fragment's
        // view no longer exists.
        fragment.view?.let { AlertDialog.showProgress(it.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity) }
        when (response.code()) {
            200 -> {
                if (!fragment.isAdded) return

                try {
                    // A failure while starting the reload is only logged.
                    fragment.getEntries(fragment.setFactTagRequest())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            else -> {
                try {
                    // An absent or non-JSON error body, or one without "message", throws here. The
                    // catch then shows the exception's own message, or the retry-later string.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                } catch (e: Exception) {
                    if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        if (e.localizedMessage != null) e.localizedMessage!! else fragment.getString(
                            R.string.s_error_try_later
                        ), fragment.mActivity
                    )
                }
            }
        }
    }
}
