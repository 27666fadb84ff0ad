/*
 * Carries a person id, a position type code, and skip and take counts for Gson; null fields are
 * omitted by default.
 */
package ab.damumed.model.cart

import com.google.gson.annotations.SerializedName

data class CartRequestModel(
    @SerializedName("personId")
    var personId: Int? = null,
    @SerializedName("positionType")
    var positionType: Int? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    @SerializedName("take")
    var take: Int? = null
)
