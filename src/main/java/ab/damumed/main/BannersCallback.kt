/*
 * Handles the banner list response for MainFragment. On 200 it stores the banners, starts a photo
 * request for each banner with an id and an action request where a promotion id also exists, then
 * sets the adapter. Other codes show the server's message, and failures show a network or generic
 * error, or offer a retry on timeout.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.banner.bus.BannerBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import org.json.JSONObject
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class BannersCallback(private val fragment: MainFragment) : Callback<BannerBusModel> {

    override fun onResponse(call: Call<BannerBusModel>, response: Response<BannerBusModel>) {
        when (response.code()) {
            200 -> try {
                if (fragment.isAdded) {
                    // A null body or null data throws here and is only logged, so the earlier
                    // banner list stays in place.
                    fragment.banners = response.body()?.data!!
                    fragment.banners.forEach { banner ->
                        banner.id?.let { fragment.getBannerPhoto(it) }
                        banner.id?.let { banner.promotionId?.let { promotionId -> fragment.getActionBanner(it, promotionId) } }
                    }
                    fragment.setBannersAdapter()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            else -> try {
                // A missing error body or missing message throws and is ignored without any alert.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
            } catch (ex: Exception) {
            }
        }
    }

    override fun onFailure(call: Call<BannerBusModel>, t: Throwable) {
        if (fragment.isAdded)
            // The offline check comes first, so a timeout while offline shows the network error,
            // not a retry offer.
            if (fragment.requireContext().isOnline())
                if (t is SocketTimeoutException)
                    // Clones the call because a Retrofit call cannot be enqueued twice; this same
                    // callback handles the retried response.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }
}
