/*
 * Re-enqueues a clone of the specialists call with the same callback and offset, because a
 * Retrofit Call runs only once.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.partner.specialist.SpecialistModelListModel

import retrofit2.Call

class SpecialistsRetry(private val call: Call<SpecialistModelListModel>, private val callback: SpecialistsCallback) : () -> Unit {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
