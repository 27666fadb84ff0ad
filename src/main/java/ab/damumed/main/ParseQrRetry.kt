package ab.damumed.main

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Each run enqueues a fresh clone, because a Retrofit Call can be executed only once.
 */
internal class ParseQrRetry(private val call: Call<ResponseBody>, private val parent: ParseQrCallback) : () -> Unit {

    override fun invoke() {
        // Re-enqueue a copy of the failed call with the same callback
        call.clone().enqueue(parent)
    }
}
