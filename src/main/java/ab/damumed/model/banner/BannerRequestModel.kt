/*
 * Carries banner query parameters for Gson to write under keys of the same names; Gson omits null
 * fields by default, so any left unset are not sent.
 */
package ab.damumed.model.banner

import com.google.gson.annotations.SerializedName

data class BannerRequestModel(
        @SerializedName("language")
        var language: Int? = null,

        @SerializedName("skip")
        var skip: Int? = null,

        @SerializedName("systemType")
        var systemType: Int? = null,

        @SerializedName("take")
        var take: Int? = null,

        @SerializedName("themeType")
        var themeType: Int? = null,

        @SerializedName("actionType")
        var actionType: Int? = null
)
