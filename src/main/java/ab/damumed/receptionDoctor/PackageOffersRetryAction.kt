/*
 * Retries a failed offers request by enqueuing a fresh clone of the call with the same callback.
 */
package ab.damumed.receptionDoctor

import ab.damumed.model.offer.OfferModel
import retrofit2.Call

internal class PackageOffersRetryAction(
    private val call: Call<OfferModel>,
    private val callback: PackageOffersCallback,
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
