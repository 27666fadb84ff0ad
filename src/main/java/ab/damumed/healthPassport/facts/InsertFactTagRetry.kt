package ab.damumed.healthPassport.facts

import retrofit2.Call
import retrofit2.Callback

// Repeats the fact tag insert request with the same callback
internal class InsertFactTagRetry(private val call: Call<Void>, private val callback: Callback<Void>) : Function0<Unit> {
    override fun invoke() {
        // The call is cloned because a Retrofit Call can only be enqueued once.
        call.clone().enqueue(callback)
    }
}
