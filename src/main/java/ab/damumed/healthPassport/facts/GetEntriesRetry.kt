/*
 * Retries an entries request by enqueueing a clone to the given callback, since a Retrofit Call
 * executes only once.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.model.facts.entries.EntryModelItem

import retrofit2.Call
import retrofit2.Callback

class GetEntriesRetry(private val call: Call<List<EntryModelItem>>, private val callback: Callback<List<EntryModelItem>>) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
