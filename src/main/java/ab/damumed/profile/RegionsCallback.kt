/*
 * Handles the region-list request for the profile fragment. A 200 stores the list, adds each name
 * and id to the fragment's two lists and redraws the profile list. A 401 recreates the activity,
 * and any other code shows the server's message. On failure the progress indicator is hidden and
 * the user gets a retry offer for a timeout while online, the error text for other errors, or a
 * network error when offline.
 */
package ab.damumed.profile

import ab.damumed.R
import ab.damumed.model.dictionary.AteModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import androidx.recyclerview.widget.RecyclerView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RegionsCallback(private val fragment: ProfileNewFragment) : Callback<List<AteModel>> {
    override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
        // The fragment may have been detached while the request was running, and requireView or
        // requireContext would then throw.
        if(!fragment.isAdded) {
            return
        }
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                // The retry action enqueues a clone of this call back into this same callback, so
                // a repeated timeout brings the dialog up again.
                fragment.mActivity.showSignInErrorDialog(RegionsRetryAction(call, this))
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

    override fun onResponse(call: Call<List<AteModel>>, response: Response<List<AteModel>>) {
        when (response.code()) {
            200 -> {
                if(!fragment.isAdded) {
                    return
                }
                try {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // An empty body makes !! throw; the catch only logs it, and the progress
                    // indicator is already hidden by then.
                    fragment.regions = response.body()!!

                    // Names and ids are appended together, so index i in both lists refers to the
                    // same region.
                    fragment.regions.forEach { item ->
                        fragment.regionNames.add(item.name)
                        fragment.regionIds.add(item.id)
                    }
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // On an unauthorized response the activity is rebuilt, unless it is already finishing.
            // This branch neither hides the progress indicator nor checks that the fragment is
            // attached.
            401 -> {
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }
            else -> {
                // Checked here because, unlike the 200 branch, this one goes on to show a dialog
                // even after detachment is ruled out separately.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                }
                try {
                    // A missing body, non-JSON text or a missing message field throws into the
                    // catch, which shows the exception text instead.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            jsonObject.getString("message"),
                            fragment.mActivity
                        )
                } catch (e: Exception) {
                    if (fragment.isAdded)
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
