/*
 * A zero-argument function that holds an orders-list call and the callback that handled it.
 * Invoking it sends a fresh copy of the call, so the same callback gets the new result.
 */
package ab.damumed.orders

import ab.damumed.model.order.list.OrdersListModel
import kotlin.jvm.internal.Lambda
import retrofit2.Call
import retrofit2.Callback

class GetOrdersOnFailure1(call: Call<OrdersListModel>, callback: Callback<OrdersListModel>) :
    Lambda<Unit>(0),
    Function0<Unit> {
    private val call: Call<OrdersListModel>
    private val callback: Callback<OrdersListModel>

    init {
        this.call = call
        this.callback = callback
    }

    // Retries the failed request with the same callback
    override fun invoke() {
        // Cloning is required because an executed Retrofit Call cannot be enqueued a second time.
        call.clone().enqueue(callback)
    }
}
