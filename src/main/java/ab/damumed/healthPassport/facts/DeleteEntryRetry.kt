/*
 * Re-sends a fresh clone of the delete call to the same callback.
 */
package ab.damumed.healthPassport.facts

import retrofit2.Call

class DeleteEntryRetry(private val call: Call<Void>, private val callback: DeleteEntryCallback) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
