/*
 * Wraps a mutable list of BannerBusItemModel under "data" with an Int "total". Both stay null when
 * absent.
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

data class BannerBusModel(
    @SerializedName("data")
    var data: MutableList<BannerBusItemModel>? = null,
    @SerializedName("total")
    var total: Int? = null
)
