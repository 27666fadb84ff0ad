/*
 * Reruns a Void call by enqueueing a clone of it into the same OrderStatusCallback.
 */
package ab.damumed.orders

import retrofit2.Call

class GetOrderStatusRetryAction(
    private val call: Call<Void>,
    private val callback: OrderStatusCallback
) : Function0<Unit> {
    override fun invoke() {
        val clonedCall = this.call.clone()
        clonedCall.enqueue(this.callback)
    }
}
