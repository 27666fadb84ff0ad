/*
 * Holds one offer position as Gson reads it from JSON: start, end and change dates, a price with
 * an integer currency and amount, name and description texts next to their ResourceCodeModel
 * forms, and nested PaymentData.
 */
package ab.damumed.model.partner.analysis

import ab.damumed.model.partner.offer.PaymentData
import ab.damumed.model.resourcecode.ResourceCodeModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The dates are kept as raw strings, so this class never parses or checks them. Every field
 * defaults to null, so a key missing from the JSON stays null and callers must check each field
 * before use.
 */
data class AnalysisPrePositionModel(
    @SerializedName("offerId")
    @Expose
    var offerId: Int? = null,

    @SerializedName("amount")
    @Expose
    var amount: Int? = null,

    @SerializedName("beginDate")
    @Expose
    var beginDate: String? = null,

    @SerializedName("changeDate")
    @Expose
    var changeDate: String? = null,

    @SerializedName("currency")
    @Expose
    var currency: Int? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("descriptionCode")
    @Expose
    var descriptionCode: ResourceCodeModel? = null,

    @SerializedName("endDate")
    @Expose
    var endDate: String? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("nameCode")
    @Expose
    var nameCode: ResourceCodeModel? = null,

    @SerializedName("paymentData")
    @Expose
    var paymentData: PaymentData? = null,

    @SerializedName("price")
    @Expose
    var price: Double? = null,
)
