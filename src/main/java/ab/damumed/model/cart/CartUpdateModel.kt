/*
 * Pairs a cart entry id with an amount, both nullable, for Gson.
 */
package ab.damumed.model.cart

import com.google.gson.annotations.SerializedName

data class CartUpdateModel(
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("cartId")
    var cartId: Int? = null
)
