/*
 * Loads the region list for registration. On success it fills the fragment's regions, regionNames
 * and regionIds, puts an empty name first, and then calls getSexes, so the sex dictionary loads
 * next. Errors follow the same pattern as the other registration callbacks: a timeout offers a
 * retry through the error screen, other failures show an alert, and a 401 recreates the activity.
 * Unlike the captcha and sexes callbacks, this one does not touch the progress indicator.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.dictionary.AteModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RegistrationRegionsCallback(private val fragment: RegistrationFragment) :
    Callback<List<AteModel>> {
    override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
        if (fragment.isAdded) {
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // Cloned because a Retrofit call can be enqueued only once; the retry
                        // reuses this callback.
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

    override fun onResponse(call: Call<List<AteModel>>, response: Response<List<AteModel>>) {
        if (response.code() == 200) {
            if (fragment.isAdded) {
                try {
                    // An empty 200 body makes this throw. The catch only prints the error, so
                    // getSexes is not called and loading stops here.
                    fragment.regions = response.body()!!

                    fragment.regions.forEach {
                        // Names and ids are appended in the same order, so before the insert
                        // below, index i in both lists describes the same region.
                        fragment.regionNames.add(it.name)
                        fragment.regionIds.add(it.id)
                    }

                    // Only regionNames gets the extra entry. For regions A (id 5) and B (id 7),
                    // names become ["", A, B] while ids stay [5, 7].
                    fragment.regionNames.add(0, "")

                    // Called only after the regions are stored, so the sexes request always
                    // follows a successful regions load.
                    fragment.getSexes()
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
                // Expects a JSON error body with a "message" key. A missing body, invalid JSON or
                // an absent key falls to the catch, which shows the exception's message.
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
