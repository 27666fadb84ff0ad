/*
 * Groups an offer id, a reception date string, an ateId and an optional full OfferBusModel into
 * one Gson-mapped object, with every field nullable and defaulting to null.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OfferTimesBusRequestModel(

    @SerializedName("offerId")
    @Expose
    var offerId: Int? = null,
    @SerializedName("receptionDate")
    @Expose
    var receptionDate: String? = null,
    @SerializedName("ateId")
    @Expose
    var ateId: Int? = null,
    @SerializedName("offer")
    @Expose
    var offer: OfferBusModel? = null

)
