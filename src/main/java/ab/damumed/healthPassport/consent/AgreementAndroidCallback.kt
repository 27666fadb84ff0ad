/*
 * Handles the reply to a request whose successful body is a URL, and opens that URL in an outside
 * app. On a 200 it hides the fragment's loading spinner, reads the body as text and starts an
 * ACTION_VIEW intent for it. On any other HTTP code it shows the server's JSON "message", or a
 * generic fallback, in a one-button dialog. On a transport failure it tells offline, timeout and
 * other errors apart; a timeout offers a retry that re-sends a copy of the call to this same
 * callback. Every UI step first checks owner.isAdded, because the reply can arrive after the
 * fragment has left its activity.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Intent
import android.net.Uri
import com.wang.avi.AVLoadingIndicatorView
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

/**
 * The callback keeps no state of its own; the fragment supplies the spinner view (R.id.avi), the
 * activity used for dialogs, and the strings.
 */
class AgreementAndroidCallback(private val owner: ConsentDataCollectionFragment) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        val code = response.code()
        // Only exactly 200 counts as success here, so another 2xx code such as 204 goes through
        // the error branch.
        if (code == 200) {
            try {
                // A detached fragment has no view to find the spinner in, so the method leaves
                // before touching it.
                if (!owner.isAdded) return
                AlertDialog.showProgress(
                    owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.requireActivity()
                )
                // A null body gives a null url, and Uri.parse then throws; that error, like a
                // missing app for the intent, ends in the catch below.
                val url = response.body()?.string()
                val openURL = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                owner.startActivity(openURL)
            } catch (e: Exception) {
                // Errors in the success path are only logged; the user just sees the spinner stop.
                e.printStackTrace()
                if (owner.isAdded) {
                    AlertDialog.showProgress(
                        owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        owner.requireActivity()
                    )
                }
            }

        } else {
            if (owner.isAdded) {
                AlertDialog.showProgress(
                    owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.requireActivity()
                )
            } else return

            // A missing or non-JSON error body becomes an empty object, so optString falls back.
            // For example, {"message":"Denied"} shows "Denied", while an HTML error page shows
            // s_error_try_later.
            val jObjError = if (owner.isAdded) {
                try {
                    JSONObject(response.errorBody()!!.string())
                } catch (e: Exception) {
                    JSONObject()
                }
            } else return
            AlertDialog.showProgress(
                owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                owner.mActivity
            )
            AlertDialog.createOneButtonAlertDialog(
                owner.getString(R.string.Attention),
                jObjError.optString("message", owner.getString(R.string.s_error_try_later)),
                owner.mActivity
            )
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (owner.isAdded) AlertDialog.showProgress(
            owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            owner.requireActivity()
        )
        else return
        // The connectivity check comes first, so an offline device always gets s_network_error,
        // whatever kind of Throwable arrived.
        if (isOnline(owner.requireContext())) {
            // A Retrofit Call can run only once, so the retry enqueues a clone; passing this keeps
            // the same handling for the new attempt.
            if (t is SocketTimeoutException) {
                // Retry the same request with this callback
                owner.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            } else {
                // Falls back to toString when the Throwable has no message, so the dialog never
                // shows a blank text.
                AlertDialog.createOneButtonAlertDialog(
                    owner.getString(R.string.Attention),
                    t.message ?: t.toString(),
                    owner.mActivity
                )
            }
        } else
            AlertDialog.createOneButtonAlertDialog(
                owner.getString(R.string.Attention),
                owner.getString(R.string.s_network_error),
                owner.mActivity
            )
    }
}
