/*
 * Gson-mapped payment terms for an offer: an anytime flag, a penalty, a prepay amount with its
 * type, and a timepoint, all defaulting to null.
 */
package ab.damumed.model.partner.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("anytime")
    @Expose
    var anytime: Boolean?= null,
    @SerializedName("penalty")
    @Expose
    var penalty: Int?= null,
    @SerializedName("prepay")
    @Expose
    var prepay: Int?= null,
    @SerializedName("prepayType")
    @Expose
    var prepayType: Int?= null,
    @SerializedName("timepoint")
    @Expose
    var timepoint: Int?= null
)
