/*
 * Gson maps each nullable property of one banner action to its annotated JSON key, and a property
 * stays null when its key is missing.
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

data class BannerBusActionModel(
    @SerializedName("id")
    var id : Int? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("extraData")
    var extraData : String? = null
)
