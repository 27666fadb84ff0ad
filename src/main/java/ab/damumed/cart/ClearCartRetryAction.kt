/*
 * Retries by enqueuing a clone, since a Retrofit Call runs only once.
 */
package ab.damumed.cart

import retrofit2.Call

class ClearCartRetryAction(private val call: Call<Void>, private val callback: ClearCartCallback) : Function0<Unit> {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
