/*
 * Sends cart entries together with a system type code, a responsible id and delivery details;
 * Gson's default settings leave null fields out of the JSON.
 */
package ab.damumed.model.cart

import ab.damumed.model.order.DeliveryModel
import com.google.gson.annotations.SerializedName

data class CartOrderRequestModel(
    @SerializedName("carts")
    var carts: List<CartItemModel>? = null,
    @SerializedName("systemType")
    var systemType: Int? = null,
    @SerializedName("responsibleId")
    var responsibleId: Int? = null,
    @SerializedName("delivery")
    var delivery: DeliveryModel? = null
)
