/*
 * A () -> Unit retry: each invoke enqueues a fresh clone of the stored call, as a Retrofit Call
 * runs only once.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.model.consent.ConsentDocumentModel
import retrofit2.Call
import retrofit2.Callback

internal class ConsentDocumentsRetryAction(
    private val call: Call<ConsentDocumentModel>,
    private val callback: Callback<ConsentDocumentModel>
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
