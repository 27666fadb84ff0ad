/*
 * Retry action for a timed-out partner offer request; clones the original call and enqueues it
 * again with the same callback.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import retrofit2.Call

class PartnerOfferItemRetry(
    private val call: Call<OfferPartnerTimeModel>,
    private val callback: PartnerOfferItemCallback
) : Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
