/*
 * Re-sends the language request to the same callback by cloning it, since a Retrofit call runs
 * only once.
 */
package ab.damumed.profile

import ab.damumed.model.dictionary.LanguageModel
import retrofit2.Call

class LanguagesRetryAction internal constructor(
    private val call: Call<List<LanguageModel>>,
    private val owner: LanguagesCallback,
) : Function0<Unit> {
    override fun invoke() {
        call.clone().enqueue(owner)
    }
}
