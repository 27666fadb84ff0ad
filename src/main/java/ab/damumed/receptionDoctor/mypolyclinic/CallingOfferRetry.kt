/*
 * Re-sends a calling-offer request to the same callback by enqueueing a clone, since a Retrofit
 * Call can be executed only once.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.model.offer.bus.CallingOfferBusModel
import retrofit2.Call

class CallingOfferRetry(private val call: Call<CallingOfferBusModel>, private val callback: CallingOfferCallback) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
