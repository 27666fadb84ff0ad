/*
 * A zero-argument function given to showSignInErrorDialog after a cancel request times out; it
 * holds the failed call and its CancelReservationCallback.
 */
package ab.damumed.orders

import kotlin.jvm.internal.Lambda
import okhttp3.ResponseBody
import retrofit2.Call

class CancelReservationCallbackOnFailure1(call: Call<ResponseBody>, callback: CancelReservationCallback) :
    Lambda<Unit>(0),
    Function0<Unit> {
    private val call: Call<ResponseBody>
    private val callback: CancelReservationCallback

    init {
        this.call = call
        this.callback = callback
    }

    // Retries the failed request with the same callback
    override fun invoke() {
        // A clone is needed because a Retrofit Call that has already run cannot be enqueued again.
        call.clone().enqueue(callback)
    }
}
