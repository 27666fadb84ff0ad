/*
 * Handles the result of a consent-document signature request. On HTTP 200 it reads the body as a
 * URI string and opens it with an ACTION_VIEW intent; every other outcome hides the loading
 * indicator and shows a one-button alert. A timeout while the device is online instead offers a
 * retry through ConsentSignatureRetryAction, which re-enqueues a clone of the call with this same
 * callback, so retried results come back here. Each branch touches the UI only while
 * fragment.isAdded, and it expects the fragment's view to contain R.id.avi.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Intent
import android.net.Uri
import com.wang.avi.AVLoadingIndicatorView
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConsentSignatureCallback(private val fragment: ConsentDataCollectionFragment) : Callback<ResponseBody> {
    /**
     * Called when no HTTP response arrived. The case is chosen in this order: offline gives the
     * generic network-error text, an online timeout gives a retry dialog, and any other online
     * failure shows the throwable's own message.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                AlertDialog.showProgress(it, false, fragment.requireActivity())
            }
            if (isOnline(fragment.requireContext())) {
                // Only timeouts get a retry. The retry action clones the call because a Retrofit
                // Call can be executed once, and it passes this callback so the retried result is
                // handled by these same branches.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        ConsentSignatureRetryAction(
                            call,
                            this
                        )
                    )
                } else {
                    // Falls back to toString() when the throwable carries no message, so the alert
                    // never gets a null text.
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: t.toString(), fragment.mActivity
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

    /**
     * Only code 200 counts as success; every other code, including other 2xx codes, goes to the
     * else branch.
     */
    public override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            HttpURLConnection.HTTP_OK -> try {
                if (fragment.isAdded) {
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        .let {
                            AlertDialog.showProgress(it, false, fragment.requireActivity())
                        }
                    // string() consumes the body, so it is read once, here. If no installed app
                    // can handle the URI, startActivity throws and the catch below shows the
                    // error.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.body()?.string())))
                }
                // Returns even when the fragment is detached, so a late success is silently
                // dropped.
                return
            } catch (e: Exception) {
                // A failure reading the body or starting the viewer hides the progress
                // indicator and shows the error in a one-button alert.
                e.printStackTrace()
                if (fragment.isAdded) {
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        .let {
                            AlertDialog.showProgress(it, false, fragment.requireActivity())
                        }
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.message ?: e.toString(),
                        fragment.mActivity
                    )
                    return
                }
                return
            }
            else -> {
                if (fragment.isAdded) {
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        .let {
                            AlertDialog.showProgress(it, false, fragment.requireActivity())
                        }
                    if (fragment.isAdded) {
                        // Takes the "message" field of a JSON error body. A missing body, non-JSON
                        // text or a missing key falls back to the code plus reason phrase,
                        // trimmed, so code 500 with an empty phrase gives "500" rather than "500
                        // ".
                        val message = try {
                            JSONObject(response.errorBody()!!.string()).getString("message")
                        } catch (e: Exception) {
                            "${response.code()} ${response.message()}".trim()
                        }
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            .let {
                                AlertDialog.showProgress(it, false, fragment.mActivity)
                            }
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            message,
                            fragment.mActivity
                        )
                    }
                }
            }
        }
    }
}
