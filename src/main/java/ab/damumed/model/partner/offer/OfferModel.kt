/*
 * Wraps a JSON list response: data holds the offers, and total defaults to zero.
 */
package ab.damumed.model.partner.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OfferModel(

    @Expose
    @SerializedName("data")
    var data: List<Offer>? = null,

    @Expose
    @SerializedName("total")
    var total: Int? = 0
)
