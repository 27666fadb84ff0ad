package ab.damumed.healthPassport.consent

import okhttp3.ResponseBody
import retrofit2.Call
import kotlin.jvm.internal.Lambda

// Re-sends a copy of the failed call with the same callback
internal class ConsentSignatureRetryAction(private val call: Call<ResponseBody>, private val callback: ConsentSignatureCallback) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        // A Retrofit call runs once, so a clone is sent instead.
        call.clone().enqueue(callback)
    }
}
