/*
 * Handles the reply to a request that removes a group of cart items, and on success redraws the
 * cart from the fragment's cached response. Failures hide the progress view and show an alert; a
 * timeout while online offers a retry via ClearCartRetryAction, which re-sends a clone of the call
 * back here. A 401 recreates the activity, and UI steps check fragment.isAdded because the reply
 * may arrive after detachment.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.model.cart.CartItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

/**
 * carts holds the items sent for removal; on success those same objects are removed from
 * fragment.cartResponse.data.
 */
class ClearCartCallback(private val fragment: CartListFragment, private val carts: List<CartItemModel>) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(ClearCartRetryAction(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: "", fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    // The reply has no body, so the cached list is pruned locally; removeAll
                    // matches items by equals.
                    fragment.cartResponse?.data?.removeAll(carts)
                    fragment.mActivity.getCart()
                    val cartList = fragment.cartResponse?.data
                    // Items are regrouped by offer memberId, the same keys the item listeners
                    // search to find their group index.
                    val groupedCart = cartList?.groupBy { it.offer?.memberId }
                    val keys = groupedCart?.keys?.toTypedArray()
                    // Both branches rebuild the list; the no-records text shows when one item or
                    // fewer remains, e.g. size 1 makes it visible.
                    if (fragment.cartResponse?.data?.size!! > 1) {
                        fragment.initCartItemsRV(groupedCart, keys)
                        fragment.binding.txtNoRecords.visibility = View.GONE
                    } else {
                        fragment.initCartItemsRV(groupedCart, keys)
                        fragment.binding.txtNoRecords.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is read as JSON with a message field; a parse failure falls into
                // the catch and shows the exception text.
                val data = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), data.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }
}
