package ab.damumed

import okhttp3.ResponseBody
import retrofit2.Call

// Retries the failed request with the same callback.
internal class MainActivityGetIceServersOnFailureLambda(
    private val call: Call<ResponseBody>,
    private val listener: MainActivityGetIceServersCallback,
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(
            listener
        )
    }
}
