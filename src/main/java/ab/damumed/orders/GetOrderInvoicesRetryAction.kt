/*
 * Reruns a failed invoice request by enqueueing a clone, since a Retrofit call runs only once,
 * back into the same callback.
 */
package ab.damumed.orders

import ab.damumed.model.order.invoice.OrderInvoiceModel
import retrofit2.Call

class GetOrderInvoicesRetryAction(
    private val call: Call<OrderInvoiceModel>,
    private val callback: GetOrderInvoicesCallback
) : Function0<Unit> {
    override fun invoke() {
        val clonedCall = this.call.clone()
        clonedCall.enqueue(this.callback)
    }
}
