package ab.damumed.receptionDoctor

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback

/**
 * Lets the error dialog run the failed request again.
 */
class ReceptionChainsFailureRetry(private val call: Call<ResponseBody>, private val callback: Callback<ResponseBody>) : () -> Unit {

    // Sends the failed request again with the same callback
    override fun invoke() {
        // A Retrofit Call can be executed only once, so a clone is sent.
        call.clone().enqueue(callback)
    }
}
