/*
 * Pairs an amount with an offer, held both as offerId and as a nested Offer.
 */
package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys stay null.
 */
data class Position(
    @Expose
    @SerializedName("amount")
    var amount: Int? = null,
    @Expose
    @SerializedName("offer")
    var offer: Offer? = null,
    @Expose
    @SerializedName("offerId")
    var offerId: Int? = null
)
