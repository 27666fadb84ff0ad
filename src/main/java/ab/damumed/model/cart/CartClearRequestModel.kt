/*
 * Gson body that carries the cart entries under the "carts" key.
 */
package ab.damumed.model.cart

import com.google.gson.annotations.SerializedName

data class CartClearRequestModel(
    @SerializedName("carts")
    var carts: List<CartItemModel>? = null
)
