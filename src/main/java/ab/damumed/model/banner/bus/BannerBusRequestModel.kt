/*
 * Request body of four Int fields, named as their JSON keys. By default, Gson leaves out any field
 * that is null.
 */
package ab.damumed.model.banner.bus

import com.google.gson.annotations.SerializedName

data class BannerBusRequestModel(
    @SerializedName("language")
    var language: Int? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    @SerializedName("target")
    var target: Int? = null,
    @SerializedName("take")
    var take: Int? = null
)
