/*
 * Handles the server's reply to deleting one cart entry. On 200 it removes the entry with the
 * matching id from the fragment's cartResponse data in place. It then groups the remaining items
 * by their offer's memberId, rebuilds the list from that map and its key array, sets the
 * no-records label, and asks the activity to reload the cart. A 401 recreates the activity, other
 * codes show the server's message or the exception text, and a timeout lets the user resend a
 * clone of the call to this callback.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * id is compared with each cart item's id to find the entry to drop locally.
 */
class CartDeleteItemCallback(private val fragment: CartListFragment,
                             private val id: Int) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        when (response.code()) {
            200 -> {
                try {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        //удаление данного заказа из списка корзин
                        var index: Int? = null
                        // Every index is scanned and the last match wins, so if ids repeat only
                        // one entry is removed. A null cartResponse or data fails the !! and ends
                        // in the catch below.
                        for (i in (fragment.cartResponse?.data?.indices)!!) {
                            val item = fragment.cartResponse?.data?.get(i)
                            if (item?.id == id)
                                index = i
                        }
                        if (index != null)
                            // removeAt changes the list the fragment holds, so later reads of
                            // cartResponse no longer see the entry.
                            fragment.cartResponse?.data!!.removeAt(index)
                        // groupBy keeps keys in first-seen order, and items without an offer fall
                        // under a null key. For example, memberIds 5, 7, 5 give {5: [first,
                        // third], 7: [second]} and c = [5, 7].
                        val filterCart = fragment.cartResponse?.data?.groupBy { it.offer?.memberId }
                        val c = filterCart?.keys?.toTypedArray()
                        if ((fragment.cartResponse?.data?.size!!) > 1) {
                            fragment.initCartItemsRV(filterCart, c)
                            fragment.binding.txtNoRecords.visibility = View.GONE
                        } else {
                            fragment.initCartItemsRV(filterCart, c)
                            fragment.binding.txtNoRecords.visibility = View.VISIBLE
                        }
                        // The activity reloads the cart only after the local list has been
                        // redrawn.
                        fragment.mActivity.getCart()
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            401 -> {
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    val jErrorResponse = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            jErrorResponse.getString("message"), fragment.mActivity)
                    }

                } catch (ex: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        // Here a parse failure still shows a dialog, with the exception text or
                        // the generic try-later string.
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            ex.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException)
                    fragment.mActivity.showSignInErrorDialog {
                        // The cloned call is re-enqueued with this callback, so a retried delete
                        // ends in the same handling for the same id.
                        call.clone().enqueue(this)
                    }
                else
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity)
            } else
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity)
        }
    }
}
