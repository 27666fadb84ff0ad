/*
 * Gson-mapped merchant entry linking a provider id to a payment system, which it carries both as
 * paymentSystemId and as a nested PaymentSystem object.
 */
package ab.damumed.model.merchant

import com.google.gson.annotations.SerializedName

data class MerchantItemModel(
    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("paymentSystem")
    var paymentSystem: PaymentSystem? = null,

    @SerializedName("paymentSystemId")
    var paymentSystemId: Int? = null,

    @SerializedName("providerId")
    var providerId: Int? = null
)
