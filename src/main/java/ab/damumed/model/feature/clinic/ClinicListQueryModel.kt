/*
 * Gathers the values of a clinic list query into one Gson-mapped object, each starting null so
 * callers set only what they need.
 */
package ab.damumed.model.feature.clinic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClinicListQueryModel(
    @Expose
    @SerializedName("ateId")
    var ateId: Int? = null,

    @Expose
    @SerializedName("categories")
    var categories: List<Int>? = null,

    @Expose
    @SerializedName("deliveryType")
    var deliveryType: Int? = null,

    @Expose
    @SerializedName("featureType")
    var featureType: Int? = null,

    @Expose
    @SerializedName("offerType")
    var offerType: Int? = null,

    @Expose
    @SerializedName("search")
    var search: String? = null,

    @Expose
    @SerializedName("sickCode")
    var sickCode: String? = null,

    @Expose
    @SerializedName("skip")
    var skip: Int? = null,

    @Expose
    @SerializedName("take")
    var take: Int? = null,

    @Expose
    @SerializedName("categoryId")
    var categoryId: Int? = null
)
