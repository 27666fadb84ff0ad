package ab.damumed.healthPassport.personalData

import ab.damumed.model.dispensary.DispensaryItemModel
import retrofit2.Call

// Re-sends a copy of the failed call with the same callback.
internal class DispensaryRetryAction(private val call: Call<List<DispensaryItemModel>>,
                                     private val callback: DispensaryCallback) : () -> Unit {
    override fun invoke() {
        // Clone because an executed Retrofit Call cannot be enqueued a second time.
        call.clone().enqueue(callback)
    }
}
