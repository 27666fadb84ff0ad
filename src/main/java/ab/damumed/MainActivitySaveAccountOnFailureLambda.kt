package ab.damumed

import ab.damumed.model.account.AccountModel
import retrofit2.Call

// Retries the failed request with the same callback.
internal class MainActivitySaveAccountOnFailureLambda(
    private val call: Call<AccountModel>,
    private val listener: MainActivitySaveAccountCallback,
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(
            listener
        )
    }
}
