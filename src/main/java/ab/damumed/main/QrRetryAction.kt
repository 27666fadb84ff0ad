package ab.damumed.main

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback

/**
 * Retries need a clone, because a Retrofit Call runs only once.
 */
internal class QrRetryAction(
    private val call: Call<ResponseBody>,
    private val outer: Callback<ResponseBody>
) : () -> Unit {
    /** Retries the request: enqueues a clone of the call with the same callback. */
    override fun invoke() { call.clone().enqueue(outer) }
}
