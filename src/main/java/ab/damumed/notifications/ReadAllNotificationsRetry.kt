/*
 * Re-sends a mark-all-as-read call as a fresh clone, since a Retrofit Call runs only once.
 */
package ab.damumed.notifications

import retrofit2.Call

class ReadAllNotificationsRetry(private val call: Call<Void>,
                                private val callback: ReadAllNotificationsCallback): (() -> Unit) {
    override fun invoke() {
        call.clone().enqueue(callback)
    }

}
