/*
 * Wraps a failed call and its callback as a no-argument function that enqueues a clone, since a
 * Retrofit call runs only once.
 */
package ab.damumed.orders

import retrofit2.Call

internal class OrderStatusRetry(private val call: Call<Void>, private val callback: OrderStatusCallback) : () -> Unit {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
