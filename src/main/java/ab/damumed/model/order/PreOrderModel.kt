/*
 * Gson-mapped pre-order holding an offer id and an optional embedded OfferItemModel, plus begin
 * and end dates, description, note and a remotely flag.
 */
package ab.damumed.model.order

import ab.damumed.model.offer.OfferItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a JSON key missing from the input stays null. The dates are
 * kept as raw strings and are never parsed here.
 */
data class PreOrderModel(

    @Expose
    @SerializedName("beginDate")
    var beginDate: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("endDate")
    var endDate: String? = null,

    @Expose
    @SerializedName("note")
    var note: String? = null,

    @Expose
    @SerializedName("offerId")
    var offerId: Int? = null,

    @Expose
    @SerializedName("offer")
    var offer: OfferItemModel? = null,

    @Expose
    @SerializedName("remotely")
    var remotely: Boolean? = null
)
