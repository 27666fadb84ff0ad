/*
 * Re-sends a fresh clone of the delete call to the same callback.
 */
package ab.damumed.healthPassport.facts

import retrofit2.Call

class DeleteFactTagRetry(private val call: Call<Void>, private val callback: DeleteFactTagCallback) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
