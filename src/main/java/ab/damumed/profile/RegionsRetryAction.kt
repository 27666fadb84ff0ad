/*
 * Retries the regions request by enqueuing a clone, since a Retrofit call runs only once.
 */
package ab.damumed.profile

import ab.damumed.model.dictionary.AteModel
import retrofit2.Call

internal class RegionsRetryAction(
    val call: Call<List<AteModel>>,
    val owner: RegionsCallback
) : Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(owner)
    }
}
