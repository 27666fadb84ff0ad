/*
 * Pairs a mutable list of cart entries under "data" with a "total" count, mapped by Gson.
 */
package ab.damumed.model.cart

import com.google.gson.annotations.SerializedName

data class CartModel(
    @SerializedName("data")
    var data: MutableList<CartItemModel>? = null,
    @SerializedName("total")
    var total: Int? = null
)
