/*
 * Retry action that re-sends a chain request through the same fragment callback.
 */
package ab.damumed.healthPassport.events

import ab.damumed.model.healthPassport.RecipeChainModel

import retrofit2.Call

class GetChainRetry(private val call: Call<RecipeChainModel>, private val callback: EventsDetailFragmentGetChainCallback) :
    () -> Unit {

    // MARK: - Functions
    override fun invoke() {
        // Cloning is required because an executed Retrofit Call cannot be enqueued again.
        call.clone().enqueue(callback)
    }
}
