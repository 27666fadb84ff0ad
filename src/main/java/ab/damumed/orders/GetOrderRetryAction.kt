/*
 * Reruns a failed single-order request by enqueueing a clone of the call back into the same
 * GetOrderCallback.
 */
package ab.damumed.orders

import ab.damumed.model.order.list.OrdersListItemModel
import retrofit2.Call

class GetOrderRetryAction(
    private val call: Call<OrdersListItemModel>,
    private val callback: GetOrderCallback
) : Function0<Unit> {
    override fun invoke() {
        val clonedCall = this.call.clone()
        clonedCall.enqueue(this.callback)
    }
}
