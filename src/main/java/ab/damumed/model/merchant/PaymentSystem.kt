/*
 * Payment system record nested inside MerchantItemModel and mapped by Gson; every field is
 * nullable, so keys missing from the JSON leave null values.
 */
package ab.damumed.model.merchant

import com.google.gson.annotations.SerializedName

data class PaymentSystem(
    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("mode")
    var mode: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("orderBy")
    var orderBy: Int? = null
)
