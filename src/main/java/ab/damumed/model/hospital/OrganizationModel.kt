/*
 * Gson maps an organization record to and from JSON, nesting a ResourceCodeModel object under
 * nameCode.
 */
package ab.damumed.model.hospital

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent JSON keys stay null.
 */
data class OrganizationModel(
        @SerializedName("id")
        @Expose
        var id: Int? = null,

        @SerializedName("identityCode")
        @Expose
        var identityCode: String? = null,

        @SerializedName("nameCode")
        @Expose
        var nameCode: ResourceCodeModel? = null,

        @SerializedName("name")
        @Expose
        var name: String? = null
)
