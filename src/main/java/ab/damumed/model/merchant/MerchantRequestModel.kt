/*
 * Gson-serialized request holding a provider id plus skip and take counts, each optional.
 */
package ab.damumed.model.merchant

import com.google.gson.annotations.SerializedName

data class MerchantRequestModel(
    @SerializedName("providerId")
    var providerId: Int? = null,

    @SerializedName("skip")
    var skip: Int? = null,

    @SerializedName("take")
    var take: Int? = null
)
