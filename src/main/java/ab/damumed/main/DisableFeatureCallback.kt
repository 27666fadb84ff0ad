/*
 * Handles the reply to the request that stops showing a menu item's description, on behalf of a
 * MenuDescriptionFragment. Each outcome first hides that fragment's loading indicator if the
 * fragment is still attached. On success it records the feature id on the activity, passes the
 * menu list and position back as a fragment result, and closes the screen. A 401 recreates the
 * activity, and other codes and transport failures end in a one-button alert.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.isOnline

import android.os.Bundle

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the fragment rather than its views, and reads mActivity, menuList, itemPosition and
 * bannerTag from it when the reply arrives, so those must already be set when the request is
 * enqueued.
 */
class DisableFeatureCallback(
    private val fragment: MenuDescriptionFragment,
    private val featureId: Int
) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // If the fragment was detached before the failure arrived, nothing is shown, which keeps
        // requireView and getString from running on a fragment that is gone.
        if (fragment.isAdded) {
            val avi = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            showProgress(avi, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit call can run only once, so the retry offered by the dialog
                        // clones it and enqueues the clone with this same callback, which then
                        // handles the new attempt the same way.
                        call.clone().enqueue(this)
                    }
                } else {
                    createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            } else {
                createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Only exactly 200 counts as success; any other 2xx code goes to the error branch below.
        if (response.code() == 200) {
            try {
                if (!fragment.isAdded) return

                val avi = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                showProgress(avi, false, fragment.mActivity)
                // Stores the id in the activity and asks for a menu reload, so later taps on the
                // item skip its description.
                fragment.mActivity.menuNotShowIds.add(featureId)
                fragment.mActivity.reloadMenu = true
                val bundle = Bundle()
                // The result carries the list as JSON plus the original itemPosition. The key
                // chosen by bannerTag tells the listener whether the item came from a banner or
                // from the menu.
                bundle.putString("menuItems", Gson().toJson(fragment.menuList))
                bundle.putInt("itemPosition", fragment.itemPosition)
                if (!fragment.bannerTag.isNullOrEmpty())
                    fragment.parentFragmentManager.setFragmentResult("bannerMenuItemNotShow", bundle)
                else
                    fragment.parentFragmentManager.setFragmentResult("menuItemNotShow", bundle)
                fragment.mActivity.onBackPressed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // A 401 recreates the activity instead of showing a dialog, and the spinner is
                // left as it is.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is expected to be JSON with a message field. A missing body,
                // invalid JSON or a missing field throws and lands in the catch, which shows the
                // exception text instead.
                val result = response.errorBody()!!.string()
                val jsonObject = JSONObject(result)
                if (fragment.isAdded) {
                    val avi = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    showProgress(avi, false, fragment.mActivity)
                    createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    val avi = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    showProgress(avi, false, fragment.mActivity)
                    createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
