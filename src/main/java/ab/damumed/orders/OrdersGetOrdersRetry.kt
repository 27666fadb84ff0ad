/*
 * Retry action for the orders request that enqueues a fresh clone of the stored call to the stored
 * callback.
 */
package ab.damumed.orders

import ab.damumed.model.order.list.OrdersListModel
import retrofit2.Call
import retrofit2.Callback

class OrdersGetOrdersRetry(private val call: Call<OrdersListModel>, private val callback: Callback<OrdersListModel>): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
