/*
 * Request body that pairs bannerId and promotionId with a String deviceId. Each one is nullable
 * and serialized under its own key.
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

data class BannerBusRespondentRequestModel(
    @SerializedName("bannerId")
    var bannerId: Int? = null,
    @SerializedName("promotionId")
    var promotionId: Int? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null
)
