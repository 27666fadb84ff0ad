/*
 * Retry action that enqueues a clone of the notifications call with the same
 * GetNotificationsCallback.
 */
package ab.damumed.notifications

import ab.damumed.model.notifications.NotificationsModel
import retrofit2.Call

class GetNotificationsRetryAction(
    private val call: Call<NotificationsModel>,
    private val callback: GetNotificationsCallback
) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
