/*
 * Packs a call and its callback into a no-argument function that enqueues a fresh clone, since a
 * Retrofit Call runs only once.
 */
package ab.damumed.healthPassport.consent

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback

internal class ConsentAgreementRetry(
    private val call: Call<ResponseBody>,
    private val callback: Callback<ResponseBody>
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
