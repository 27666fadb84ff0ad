/*
 * Carries query fields for listing services: a branch id, search text, and skip and take counts.
 */
package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a caller can set only the fields it needs.
 */
data class ServiceListQueryModel(
    @Expose
    @SerializedName("branchId")
    var branchId: Int? = null,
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
