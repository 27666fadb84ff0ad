/*
 * Retries an offer request by enqueueing a clone of the call, because a Retrofit Call runs only
 * once.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.model.offer.bus.OfferBusModel
import retrofit2.Call

class OfferRetry(private val call: Call<OfferBusModel>, private val callback: OfferCallback) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
