/*
 * Pairs a nullable offer id with a nullable person id for Gson serialization.
 */
package ab.damumed.model.cart

import com.google.gson.annotations.SerializedName

data class CartFindModel(
    @SerializedName("offerId")
    var offerId: Int? = null,
    @SerializedName("personId")
    var personId: Int? = null
)
