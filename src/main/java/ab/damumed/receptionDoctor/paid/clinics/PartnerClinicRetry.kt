/*
 * Re-sends the partner clinic request to the same PartnerClinicCallback by enqueuing a clone, as a
 * Retrofit Call runs only once.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.partner.ClinicModelListModelItem

import retrofit2.Call

internal class PartnerClinicRetry(
    private val call: Call<ClinicModelListModelItem>,
    private val callback: PartnerClinicCallback
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
