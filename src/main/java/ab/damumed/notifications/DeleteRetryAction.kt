/*
 * Retry action that re-enqueues a clone of the delete call, since a Retrofit Call runs only once.
 */
package ab.damumed.notifications

import retrofit2.Call

class DeleteRetryAction(
    private val call: Call<Void?>,
    private val callback: DeleteNotificationCallback
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
