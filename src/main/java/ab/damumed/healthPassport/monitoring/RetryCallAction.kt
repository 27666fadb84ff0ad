package ab.damumed.healthPassport.monitoring

import kotlin.jvm.internal.Lambda
import retrofit2.Call

// Re-sends a copy of the failed request with the same callback
internal class RetryCallAction(
    private val call: Call<Void?>,
    private val callback: DeleteMonitoringCallback
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * A Retrofit Call can run only once, so a clone is enqueued.
     */
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
