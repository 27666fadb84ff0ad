package ab.damumed.healthPassport.personalData

import retrofit2.Call

// Re-sends a copy of the failed call with the same callback.
internal class UpdateDispensaryRetryAction(private val call: Call<Void>,
                                           private val callback: UpdateDispensaryCallback) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
