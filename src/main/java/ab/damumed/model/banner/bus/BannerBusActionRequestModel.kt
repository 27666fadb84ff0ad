/*
 * Request body with one promotionId, which Gson writes under that key.
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

data class BannerBusActionRequestModel(
    @SerializedName("promotionId")
    var promotionId: Int? = null
)
