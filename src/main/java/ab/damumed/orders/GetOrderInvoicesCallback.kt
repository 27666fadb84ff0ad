/*
 * Takes the invoice list for the order shown in OrdersDetailFragment and decides what comes next.
 * A 200 response stores the body and its total. It then either opens the OrderInvoices screen
 * once, guarded by prepayShowed, or asks the fragment for order monitoring unless the order status
 * is 30 or 60. A successful response clears invoiceStatus and expired. A parsed server error, or
 * any failure while the fragment is attached, also clears them and falls through to the same
 * monitoring request.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.order.invoice.OrderInvoiceModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetOrderInvoicesCallback(private val fragment: OrdersDetailFragment): Callback<OrderInvoiceModel> {
    override fun onResponse(
        call: Call<OrderInvoiceModel>,
        response: Response<OrderInvoiceModel>
    ) {
        if (response.code() == 200) {
            try {
                val invoicesResponse = response.body()!!
                fragment.invoices = response.body()!!

                // A null total counts as 0; a total of 3 gives invoicesCount 3.
                fragment.invoicesCount = invoicesResponse.total?.toInt() ?: 0

                // True when at least one entry's invoice has status 10; null data or an empty list
                // gives false.
                val notPaid = fragment.invoices?.data?.any { element -> element?.invoice?.status == 10 } ?: false

                // Example: prepayShowed is false, checkOrderInvoices is true and there is one
                // status-10 invoice, but the total is 0. The screen is skipped and control goes to
                // the monitoring check instead.
                if (!fragment.prepayShowed && fragment.checkOrderInvoices() && notPaid) {
                    if (fragment.invoicesCount > 0) {
                        val bundle = Bundle()
                        // The invoices and the order travel to the next screen as Gson JSON
                        // strings.
                        bundle.putString("invoices", Gson().toJson(invoicesResponse))
                        bundle.putString("orderData", Gson().toJson(fragment.orderData))
                        fragment.mActivity.runFragment("OrderInvoices", bundle)
                        // Set after opening the screen so that later invoice responses for this
                        // fragment take the monitoring path instead.
                        fragment.prepayShowed = true
                    } else {
                        if (fragment.orderData.status != 30 && fragment.orderData.status != 60) {
                            fragment.getOrderMonitoring()
                        }
                    }
                } else {
                    if (fragment.orderData.status != 30 && fragment.orderData.status != 60) {
                        fragment.getOrderMonitoring()
                    }
                }

                fragment.invoiceStatus = null
                fragment.expired = null

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                val errorBody = response.errorBody()!!.string()

                val jObjError = JSONObject(errorBody)
                // The reset and the monitoring call run only when the error body parses and the
                // fragment is attached. Otherwise the empty catch leaves both fields as they are
                // and skips monitoring.
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )

                    fragment.invoiceStatus = null
                    fragment.expired = null

                    if (fragment.orderData.status != 30 && fragment.orderData.status != 60) {
                        fragment.getOrderMonitoring()
                    }
                }
            } catch (e: Exception) {
                // Ошибка разбора ответа сервера игнорируется
            }

        }
    }

    override fun onFailure(call: Call<OrderInvoiceModel>, t: Throwable) {
        if (fragment.isAdded) {
            fragment.invoiceStatus = null
            fragment.expired = null

            // Monitoring is requested before any dialog, whether or not the device is online.
            if (fragment.orderData.status != 30 && fragment.orderData.status != 60) {
                fragment.getOrderMonitoring()
            }

            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        GetOrderInvoicesRetryAction(
                            call,
                            this
                        )
                    )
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
    }

}
