/*
 * Carries a slides request's language, target, action, promotion and device values, together with
 * skip and take paging, under the JSON keys named in each annotation.
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a caller can set only the fields it needs.
 */
data class SlidesBusRequestModel(
    @SerializedName("language")
    var language: Int? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    @SerializedName("target")
    var target: Int? = null,
    @SerializedName("take")
    var take: Int? = null,
    @SerializedName("actionType")
    var actionType: Int? = null,
    @SerializedName("promotionId")
    var promotionId: Int? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null
)
