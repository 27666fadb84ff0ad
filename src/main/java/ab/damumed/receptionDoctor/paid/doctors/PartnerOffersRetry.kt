/*
 * Retry action for a timed-out partner offers request; clones the call and enqueues it with the
 * same callback.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.model.partner.offer.OfferModel
import retrofit2.Call

class PartnerOffersRetry(
    private val call: Call<OfferModel>,
    private val callback: PartnerOffersCallback
) : Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
