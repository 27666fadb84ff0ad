/*
 * Pairs a list of BannerItemModel entries under data with total; both are nullable.
 */
package ab.damumed.model.banner

import com.google.gson.annotations.SerializedName

data class BannerModel(
        @SerializedName("data")
        var data: List<BannerItemModel>? = null,
        @SerializedName("total")
        var total: Int? = null
)
