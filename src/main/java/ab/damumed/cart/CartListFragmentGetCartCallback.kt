/*
 * Handles the result of the cart request for CartListFragment and turns it into the grouped list
 * the fragment shows. On a 200 response it puts a placeholder item at the head of the cart data
 * and groups all items by their offer's memberId. It stores the group keys in fragment.keys and
 * passes both the groups and the keys to initCartItemsRV. A 401 recreates the activity. Other
 * errors hide the progress indicator, stop the swipe refresh and show a one-button alert. On a
 * timeout the user is offered a retry that goes back through this same callback.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.model.cart.CartItemModel
import ab.damumed.model.cart.CartModel
import ab.damumed.model.offer.OfferItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CartListFragmentGetCartCallback(private val fragment: CartListFragment) : Callback<CartModel> {

    override fun onFailure(call: Call<CartModel>, t: Throwable) {
        // Each UI step uses the fragment's binding and context, so nothing runs once the fragment
        // is detached.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            fragment.binding.swipeLayoutCart.isRefreshing = false
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can run only once, so the retry enqueues a clone, and
                        // passing this sends its result through the same handling.
                        call.clone().enqueue(this)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<CartModel>, response: Response<CartModel>) {
        if (response.code() == 200) {
            try {
                // This check comes before any binding access, so a detached fragment is skipped
                // without error.
                if (!fragment.isAdded) return
                AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                fragment.binding.swipeLayoutCart.isRefreshing = false
                fragment.cartResponse = response.body()

                // Placeholder item with member id 0, always put first in the list
                val item = CartItemModel()
                item.id = 0
                item.offer = OfferItemModel()
                item.offer?.memberId = 0
                // If the data list is null or empty, a fresh ArrayList is assigned, so the
                // placeholder always has a list to go into.
                fragment.cartResponse?.let { responseBody ->
                    if (responseBody.data?.isNotEmpty() == true) {
                        responseBody.data?.add(0, item)
                    } else {
                        responseBody.data = ArrayList()
                        responseBody.data?.add(0, item)
                    }
                }
                // groupBy keeps keys in first-seen order, so the placeholder's key 0 always comes
                // first: items with memberIds 5, 5, 7 give groups {0:[placeholder], 5:[two items],
                // 7:[one item]} and keys [0, 5, 7].
                val groupedAllOffers  = fragment.cartResponse?.data?.groupBy { it.offer?.memberId }
                fragment.keys = groupedAllOffers?.keys?.toTypedArray()

                // The size includes the placeholder, so an empty cart has size 1 and shows
                // txtNoRecords, while the list is still rebuilt from the placeholder group alone.
                if (fragment.cartResponse?.data?.size!! > 1) {
                    fragment.initCartItemsRV(groupedAllOffers, fragment.keys)
                    fragment.binding.txtNoRecords.visibility = View.GONE

                } else {
                    fragment.initCartItemsRV(groupedAllOffers, fragment.keys)
                    fragment.binding.txtNoRecords.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // An exception here is only printed, so the list stays as it was before this
                // response.
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                val errorBody: ResponseBody = response.errorBody()!!
                // The error body is read as JSON and its "message" field is shown. A missing body,
                // invalid JSON or a missing field falls through to the catch, which shows the
                // exception text instead.
                val jObj = JSONObject(errorBody.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    fragment.binding.swipeLayoutCart.isRefreshing = false
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObj.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    fragment.binding.swipeLayoutCart.isRefreshing = false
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
