/*
 * Holds filter and paging values for a profile list request, which Gson writes as JSON under each
 * SerializedName key.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null, and Gson by default omits null fields, so unset filters are left
 * out of the request.
 */
data class ProfileListQueryModel (

    @Expose
    @SerializedName("ateId")
    var ateId: Int? = null,

    @Expose
    @SerializedName("categoryId")
    var categoryId: Int? = null,

    @Expose
    @SerializedName("language")
    var language: Int? = null,

    @Expose
    @SerializedName("locationId")
    var locationId: Int? = null,

    @Expose
    @SerializedName("search")
    var search: String? = null,

    @Expose
    @SerializedName("skip")
    var skip: Int? = null,

    @Expose
    @SerializedName("take")
    var take: Int? = null,

    @Expose
    @SerializedName("type")
    var type: Int? = null
)
