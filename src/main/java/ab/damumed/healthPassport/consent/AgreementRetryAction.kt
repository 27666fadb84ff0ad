package ab.damumed.healthPassport.consent

import okhttp3.ResponseBody
import retrofit2.Call
import kotlin.jvm.internal.Lambda

// Re-sends a copy of the failed call with the same callback
internal class AgreementRetryAction(private val call: Call<ResponseBody>, private val callback: AgreementAndroidCallback) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        // The original call cannot be enqueued twice, so a clone is sent with the same callback.
        call.clone().enqueue(callback)
    }
}
