package ab.damumed

import ab.damumed.model.insurance.InsuranceFindModel
import retrofit2.Call

// Retries the failed request with the same callback.
internal class MainActivityGetInsuranceOnFailureLambda(
    private val call: Call<InsuranceFindModel>,
    private val listener: MainActivityGetInsuranceCallback,
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(
            listener
        )
    }
}
