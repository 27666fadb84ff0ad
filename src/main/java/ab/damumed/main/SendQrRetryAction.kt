/*
 * Retries by enqueuing a clone with the same callback, because an executed Retrofit Call cannot be
 * enqueued again.
 */
package ab.damumed.main

import ab.damumed.model.quickresponse.QuickResponseResponseModel
import retrofit2.Call
import retrofit2.Callback

internal class SendQrRetryAction(
    private val call: Call<QuickResponseResponseModel>,
    private val outer: Callback<QuickResponseResponseModel>
) : () -> Unit {
    override fun invoke() { call.clone().enqueue(outer) }
}
