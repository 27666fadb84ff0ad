/*
 * Retry action that re-sends a cancellation call through the same CancelAppointmentCallback.
 */
package ab.damumed.healthPassport.events

import retrofit2.Call

class CancelAppointmentRetry(private val call: Call<Void>, private val callback: CancelAppointmentCallback) :
    () -> Unit {

    // MARK: - Functions
    override fun invoke() {
        // A Retrofit Call can be executed only once, so a fresh clone is enqueued.
        call.clone().enqueue(callback)
    }
}
