/*
 * Loads the sex dictionary, the step after regions in the registration setup. On success it fills
 * the fragment's sexes, sexesNames and sexesIds, puts a placeholder first in both lists, and calls
 * initRegistrationFields to build the form. A failure or another status shows a one-button alert,
 * except that a timeout offers a retry through the error screen and a 401 recreates the activity.
 * While the fragment is attached, the progress indicator is hidden on failure as well as on
 * response.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.dictionary.SexModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RegistrationSexesCallback(private val fragment: RegistrationFragment) :
    Callback<List<SexModel>> {
    override fun onFailure(call: Call<List<SexModel>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                fragment.mActivity
            )
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // Cloned because a Retrofit call can be enqueued only once; the retry
                        // reuses this same callback.
                        call.clone().enqueue(this)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error), fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(call: Call<List<SexModel>>, response: Response<List<SexModel>>) {
        // Like onFailure, does nothing once the fragment is detached (view!! would throw);
        // otherwise hides the progress indicator for every status code.
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )
        if (response.code() == 200) {
            if (fragment.isAdded) {
                try {
                    // An empty 200 body makes this throw. The catch only prints the error, so
                    // initRegistrationFields is not called and the form is not built.
                    fragment.sexes = response.body()!!

                    fragment.sexes.forEach {
                        fragment.sexesNames.add(it.name)
                        fragment.sexesIds.add(it.id)
                    }
                    // Both lists get a leading placeholder, so they stay aligned. For sexes M (id
                    // 1) and F (id 2), ids become [-1, 1, 2] and names become ["", M, F], so index
                    // 0 is the placeholder in both.
                    fragment.sexesIds.add(0, -1)
                    fragment.sexesNames.add(0, "")
                    // Runs last, after the regions and sexes have both been stored, so the fields
                    // are built with both dictionaries in place.
                    fragment.initRegistrationFields()
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // Skipped while the activity is finishing, so a closing activity is not restarted.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // Expects a JSON error body with a "message" key. Any missing piece throws, and
                // the catch then shows the exception's message instead.
                val jsonObject =
                    JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"), fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
