/*
 * Holds one banner item as Gson reads it from JSON, with a list of BannerBusActionModel entries
 * under "action".
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so Kotlin also generates a no-argument constructor. Timeout
 * is a Long and the other numbers are Int.
 */
data class BannerBusItemModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("action")
    var action: List<BannerBusActionModel>? = null,
    @SerializedName("language")
    var language: Int? = null,
    @SerializedName("orderBy")
    var orderBy: Int? = null,
    @SerializedName("target")
    var target : Int? = null,
    @SerializedName("promotionId")
    var promotionId: Int? = null,
    @SerializedName("watched")
    var watched: Boolean? = null,
    @SerializedName("timeout")
    var timeout: Long? = null
)
