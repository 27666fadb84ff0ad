/*
 * Retries the indicators request with the same callback by enqueuing a clone, since a Retrofit
 * Call executes only once.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.partner.IndicatorModel

import retrofit2.Call

internal class IndicatorsRetry(
    private val call: Call<IndicatorModel>,
    private val callback: IndicatorsCallback
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
