/*
 * Re-enqueues a clone of a List<Time> request to the given OfferTimesCallback, since each Retrofit
 * Call is single-use.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.model.offer.bus.Time
import retrofit2.Call

internal class OfferTimesRetry(private val call: Call<List<Time>>, private val callback: OfferTimesCallback) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
