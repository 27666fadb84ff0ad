/*
 * Gson-mapped request body with four optional fields, each defaulting to null; Gson's default
 * settings leave null fields out of the serialized JSON.
 */
package ab.damumed.model.members

import com.google.gson.annotations.SerializedName

data class MemberFindRequestModel(
    @SerializedName("memberType")
    var memberType: Int? = null,

    @SerializedName("sourceId")
    var sourceId: String? = null,

    @SerializedName("sourceType")
    var sourceType: Int? = null,

    @SerializedName("providerId")
    var providerId: Int? = null
)
