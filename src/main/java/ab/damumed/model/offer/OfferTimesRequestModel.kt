/*
 * Gson request body pairing an offer id and a reception date string with an ateId and a nested
 * OfferItemModel.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All four properties carry Expose, so a Gson set to exclude fields without Expose still writes
 * each of them.
 */
data class OfferTimesRequestModel(
    @Expose
    @SerializedName("offerId")
    var offerId: Int? = null,
    @Expose
    @SerializedName("receptionDate")
    var receptionDate: String? = null,
    @Expose
    @SerializedName("ateId")
    var ateId: Int? = null,
    @Expose
    @SerializedName("offer")
    var offer: OfferItemModel? = null
)
