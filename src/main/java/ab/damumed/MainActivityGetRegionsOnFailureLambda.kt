package ab.damumed

import ab.damumed.model.dictionary.AteModel
import retrofit2.Call

// Retries the failed request with the same callback.
internal class MainActivityGetRegionsOnFailureLambda(
    private val call: Call<List<AteModel>>,
    private val listener: MainActivityGetRegionsCallback,
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(
            listener
        )
    }
}
