/*
 * Pairs an integer social network type with a URL, both nullable and mapped to and from JSON by
 * Gson.
 */
package ab.damumed.model.partner

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocialNetworkModel(
    @SerializedName("socialNetworkType")
    @Expose
    var socialNetworkType: Int? = null,

    @SerializedName("url")
    @Expose
    var url: String? = null,
)
