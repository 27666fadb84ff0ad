/*
 * Retries by enqueuing a clone, since a Retrofit Call runs only once.
 */
package ab.damumed.cart

import retrofit2.Call

class CreateOrderRetryAction(private val call: Call<Int>, private val callback: CreateOrderCallback) : Function0<Unit> {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
