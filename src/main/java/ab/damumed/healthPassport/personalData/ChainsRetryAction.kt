package ab.damumed.healthPassport.personalData

import okhttp3.ResponseBody
import retrofit2.Call

// Re-sends a copy of the failed call with the same callback.
internal class ChainsRetryAction(private val call: Call<ResponseBody>, private val callback: GetChainsCallback) :
    () -> Unit {
    override fun invoke() {
        // Clone because a Retrofit Call that has already run cannot be enqueued again.
        call.clone().enqueue(callback)
    }
}
