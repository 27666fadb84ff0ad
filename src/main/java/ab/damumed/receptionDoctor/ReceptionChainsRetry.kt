/*
 * Zero-argument retry action that enqueues a fresh clone of the call, because a Retrofit Call runs
 * only once, to the same callback.
 */
package ab.damumed.receptionDoctor

import okhttp3.ResponseBody

import retrofit2.Call

import kotlin.jvm.internal.Lambda

class ReceptionChainsRetry(private val call: Call<ResponseBody>, private val callback: ReceptionChainsCallback) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
