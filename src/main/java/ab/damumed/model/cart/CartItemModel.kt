/*
 * Maps one cart entry through Gson: amount, create and delete timestamps kept as raw strings,
 * patient id, a numeric status, and the offer given both as an id and as an embedded object.
 */
package ab.damumed.model.cart

import ab.damumed.model.offer.OfferItemModel
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-arg constructor and absent JSON keys
 * stay null.
 */
data class CartItemModel(
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("createDate")
    var createDate: String? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("offer")
    var offer: OfferItemModel? = null,
    @SerializedName("offerId")
    var offerId: Int? = null,
    @SerializedName("patientId")
    var patientId: Int? = null,
    @SerializedName("status")
    var status: Int? = null
)
