/*
 * Retry action for the reception chain request: each invoke enqueues a fresh clone of the call
 * with the given callback.
 */
package ab.damumed.healthPassport.events

import ab.damumed.model.healthPassport.ChainReceptionItemModel
import retrofit2.Call

internal class EventsDetailFragmentGetReceptionChainOnFailure(private val call: Call<ChainReceptionItemModel>, private val callback: ReceptionChainCallback) : () -> Unit {

    override fun invoke() {
        call.clone().enqueue(callback)

    }
}
