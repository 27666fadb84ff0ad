/*
 * Retries a cart request by enqueueing a fresh clone of the stored call with its stored callback.
 */
package ab.damumed.cart

import ab.damumed.model.cart.CartModel

import retrofit2.Call
import retrofit2.Callback

class CartGetFailureAction(private val call: Call<CartModel>,
                           private val callback: Callback<CartModel>) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
