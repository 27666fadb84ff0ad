/*
 * Re-sends a fresh copy of a selection request with the same callback, for use as a retry action.
 */
package ab.damumed.main

import ab.damumed.model.selection.SelectionModel
import retrofit2.Call

internal class FindSelectionRetry(
    private val call: Call<SelectionModel>,
    private val callback: FindSelectionCallback
): () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
