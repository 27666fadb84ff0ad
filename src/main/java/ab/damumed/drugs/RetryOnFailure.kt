/*
 * Re-sends the analogs request as a clone, since an executed Retrofit Call cannot be enqueued
 * again.
 */
package ab.damumed.drugs

import ab.damumed.model.drugs.analog.MedicationModelListModel
import retrofit2.Call

class RetryOnFailure(private val call: Call<MedicationModelListModel>, private val callback: AnalogsCallback) : () -> Unit {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
