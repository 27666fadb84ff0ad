/*
 * Re-sends a mark-as-read call as a fresh clone, since a Retrofit Call runs only once.
 */
package ab.damumed.notifications

import retrofit2.Call

class ReadNotificationRetry(private val call: Call<Void>,
                            private val callback: ReadNotificationCallback): (() -> Unit) {
    override fun invoke() {
        call.clone().enqueue(callback)
    }

}
