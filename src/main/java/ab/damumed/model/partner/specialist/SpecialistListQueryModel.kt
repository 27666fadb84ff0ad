/*
 * Holds the filter and paging fields for a specialist list request as a mutable data class, and
 * Gson writes each property under the JSON key given in its SerializedName.
 */
package ab.damumed.model.partner.specialist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a caller sets only the values it needs; under
 * Gson's default settings null fields are left out of the JSON.
 */
data class SpecialistListQueryModel(

        @Expose
        @SerializedName("ateId")
        var ateId: Int? = null,

        @Expose
        @SerializedName("categoryId")
        var categoryId: Int? = null,

        @Expose
        @SerializedName("deliveryType")
        var deliveryType: Int? = null,

        @Expose
        @SerializedName("positionTypes")
        var positionTypes: List<Int>? = null,

        @Expose
        @SerializedName("providerId")
        var providerId: Int? = null,

        @Expose
        @SerializedName("search")
        var search: String? = null,

        @Expose
        @SerializedName("skip")
        var skip: Int? = null,

        @Expose
        @SerializedName("take")
        var take: Int? = null

)
