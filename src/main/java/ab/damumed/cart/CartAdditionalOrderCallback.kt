/*
 * Handles the reply to a pre-order request sent from the cart screen. On 200 it totals the offer
 * prices of the cart items and of the returned positions. Equal totals place the order at once
 * with the original request; different totals pass the returned pre-order, the cart's offer ids
 * and the member, as a Bundle, to the "ConfirmAnalisys" screen. A 401 recreates the activity,
 * other codes show the server's message, and a timeout lets the user resend a clone of the call to
 * this same callback.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.model.cart.CartItemModel
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.partner.analysis.AnalysisPreOrderModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.os.Bundle

import com.google.gson.Gson

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartAdditionalOrderCallback(private val fragment: CartListFragment,
                                  private val carts: List<CartItemModel>,
                                  private val member: MemberModel?,
                                  private val request: AnalysisPreOrderModel) : Callback<AnalysisPreOrderModel> {
    override fun onResponse(call: Call<AnalysisPreOrderModel>,
                            response: Response<AnalysisPreOrderModel>) {
        when (response.code()) {
            200 -> {
                try {
                    // The fragment's binding and activity are only touched while it is attached,
                    // so a reply that arrives after the user has left the screen is dropped.
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        val additionals = response.body()
                        // A null body or an empty positions list ends handling here: no order is
                        // created and no screen is opened.
                        if (!additionals?.positions.isNullOrEmpty()) {
                            val offers = ArrayList<Int>()
                            var offerSum = 0.0
                            // A cart item without an offer adds 0.0 to the total, and one without
                            // offerId adds no id, so "ids" can be shorter than carts.
                            carts.forEach {
                                offerSum += it.offer?.price ?: 0.0
                                if (it.offerId != null)
                                    offers.add(it.offerId!!.toInt())
                            }

                            var additionsSum = 0.0
                            additionals?.positions!!.forEach {
                                additionsSum += it.offer?.price ?: 0.0
                            }
                            // The doubles are compared exactly. For example, cart prices 1500.0
                            // and 2000.0 against positions of 1500.0 and 2000.0 give 3500.0 on
                            // both sides and the order is created, while positions summing to
                            // 3400.0 open the confirmation screen.
                            if (additionsSum == offerSum)
                                fragment.createOrder(request)
                            else {
                                val bundle = Bundle()
                                // The models go into the Bundle as Gson JSON strings; a null
                                // member is written as the JSON text "null".
                                bundle.putString("preOrder", Gson().toJson(additionals))
                                bundle.putIntegerArrayList("ids", offers)
                                bundle.putString("member", Gson().toJson(member))

                                fragment.mActivity.runFragment("ConfirmAnalisys", bundle)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // A 401 recreates the activity without a dialog, unless the activity is already
            // finishing.
            401 -> {
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    // A missing error body or a missing "message" key throws, and the catch below
                    // then only clears the progress indicator.
                    val jErrorResponse = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            jErrorResponse.getString("message"), fragment.mActivity)
                    }

                } catch (ex: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onFailure(call: Call<AnalysisPreOrderModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            // Offline devices get the network-error text, whatever the Throwable is.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException)
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can be enqueued only once, so the retry enqueues a
                        // clone, and the reply returns here with the same carts, member and
                        // request.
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
