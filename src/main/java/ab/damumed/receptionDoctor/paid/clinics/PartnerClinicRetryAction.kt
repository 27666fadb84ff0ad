/*
 * Re-sends a partner-clinic request by enqueuing a clone of the given call with the given
 * callback, so it can repeat a call that has already run.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.partner.ClinicModelListModelItem
import kotlin.jvm.internal.Lambda
import retrofit2.Call
import retrofit2.Callback

	internal class PartnerClinicRetryAction(private val call: Call<ClinicModelListModelItem>, private val callback: Callback<ClinicModelListModelItem>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
