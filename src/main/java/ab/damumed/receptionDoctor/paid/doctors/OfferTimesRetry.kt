/*
 * Retry action for a timed-out slot request; the original call is cloned and enqueued again with
 * the same callback.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.model.offer.bus.Time
import retrofit2.Call

class OfferTimesRetry(
    private val call: Call<List<Time>>,
    private val callback: OfferTimesCallback
) : Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
