/*
 * Handles the result of a Retrofit call that returns a raw response body, on behalf of
 * ProfileNewFragment. Each outcome first hides the avi progress indicator. On HTTP 200 it calls
 * the fragment's getAccount. Other status codes show an alert with the server's "message" field.
 * Failures show a network error when offline, offer a retry on timeout, or otherwise show the
 * exception text.
 */
package ab.damumed.profile

import okhttp3.ResponseBody

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.content.Context
import android.view.View

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadFileCallback(private var fragment: ProfileNewFragment) :
    Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The callback can arrive after the fragment is detached, when requireView and
        // requireContext would throw, so it stops early.
        if(!fragment.isAdded) return
        val pbAuth =
            fragment.requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView
        AlertDialog.showProgress(pbAuth, false, fragment.mActivity)
        val context: Context = fragment.requireContext()
        if (isOnline(context)) {
            if (t is SocketTimeoutException)
                fragment.mActivity.showSignInErrorDialog {
                    // A Retrofit Call can be enqueued only once, so the retry enqueues a clone;
                    // passing this sends the retry's result back through the same handling.
                    call.clone().enqueue(this)
                }
            else
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                )
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error), fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if(!fragment.isAdded) return
        val pbAuth =
            fragment.requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView
        AlertDialog.showProgress(pbAuth, false, fragment.mActivity)
        // Only exactly 200 counts as success; a 201 or 204 falls into the error branch.
        if (response.code() == 200) {
            if(!fragment.isAdded) return
            try {
                fragment.getAccount(fragment.requireContext())
            } catch (e: Exception) {
                // A failure from getAccount is only printed; the user sees no dialog.
                e.printStackTrace()
            }
        } else {
            try {
                val pbAuth =
                    fragment.requireView().findViewById<View>(R.id.avi) as AVLoadingIndicatorView
                AlertDialog.showProgress(pbAuth, false, fragment.mActivity)
                // This expects a JSON error body with a "message" key. A null body, non-JSON text
                // or a missing key throws, and the catch below shows the exception text instead.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if(fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if(fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage
                            ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
