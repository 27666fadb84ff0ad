/*
 * A zero-argument function passed to showSignInErrorDialog when the order-statuses request times
 * out; it keeps the call and its OrdersGetOrderStatusesCallback.
 */
package ab.damumed.orders

import ab.damumed.model.dictionary.DictionaryModel
import kotlin.jvm.internal.Lambda
import retrofit2.Call

class OrderStatusesCallbackOnFailure1(call: Call<List<DictionaryModel>>, callback: OrdersGetOrderStatusesCallback) :
    Lambda<Unit>(0),
    Function0<Unit> {
    private val call: Call<List<DictionaryModel>>
    private val callback: OrdersGetOrderStatusesCallback

    init {
        this.call = call
        this.callback = callback
    }

    // Retries the failed request with the same callback
    override fun invoke() {
        // The clone gives a fresh, unexecuted copy of the same request.
        call.clone().enqueue(callback)
    }
}
