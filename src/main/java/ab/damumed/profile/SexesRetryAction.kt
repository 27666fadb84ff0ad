/*
 * Retries the sexes request by enqueuing a clone, since a Retrofit call runs only once.
 */
package ab.damumed.profile

import ab.damumed.model.dictionary.SexModel
import retrofit2.Call

internal class SexesRetryAction(
    val call: Call<List<SexModel>>,
    val owner: SexesCallback
) : Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(owner)
    }
}
