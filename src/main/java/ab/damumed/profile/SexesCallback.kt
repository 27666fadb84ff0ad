/*
 * Handles the sex-list request for the profile fragment. Once attached, it hides the progress
 * indicator for every response code. A 200 then stores the list, adds each name and id to the
 * fragment's two lists and redraws the profile list. A 401 recreates the activity, and other codes
 * show the server's message. Failures bring a retry offer for a timeout while online, the error
 * text otherwise, or a network error when offline.
 */
package ab.damumed.profile

import ab.damumed.R
import ab.damumed.model.dictionary.SexModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import androidx.recyclerview.widget.RecyclerView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SexesCallback(private val fragment: ProfileNewFragment) : Callback<List<SexModel>> {
    override fun onFailure(call: Call<List<SexModel>>, t: Throwable) {
        // The fragment may have been detached while the request was running, and requireView or
        // requireContext would then throw.
        if(!fragment.isAdded) {
            return
        }
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                // The retry action enqueues a clone of this call back into this same callback.
                fragment.mActivity.showSignInErrorDialog(SexesRetryAction(call, this))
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

    override fun onResponse(call: Call<List<SexModel>>, response: Response<List<SexModel>>) {
        // This single check and the progress hide below it cover all three branches, including the
        // 401 one.
        if(!fragment.isAdded) {
            return
        }
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        when (response.code()) {
            200 -> {
                try {
                    // An empty body makes !! throw; the catch only logs it.
                    fragment.sexes = response.body()!!

                    // Names and ids are appended together, so index i in both lists refers to the
                    // same entry.
                    fragment.sexes.forEach { item ->
                        fragment.sexesNames.add(item.name)
                        fragment.sexesIds.add(item.id)
                    }
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                // The activity is recreated only while it is not already finishing.
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }
            else -> {
                try {
                    // A missing body, non-JSON text or a missing message field throws into the
                    // catch, which shows the exception text.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if(fragment.isAdded)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                } catch (e: Exception) {
                    if(fragment.isAdded)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }
}
