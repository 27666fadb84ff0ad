/*
 * A page of merchant entries with a total count; elements of the list may themselves be null.
 */
package ab.damumed.model.merchant

import com.google.gson.annotations.SerializedName

data class MerchantModel(
    @SerializedName("data")
    var data: List<MerchantItemModel?>? = null,

    @SerializedName("total")
    var total: Int? = null
)
