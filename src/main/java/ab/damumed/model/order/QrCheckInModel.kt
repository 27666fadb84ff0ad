/*
 * Three nullable check-in values that Gson maps to the capitalized JSON keys MemberType, SourceId
 * and SourceType.
 */
package ab.damumed.model.order

import com.google.gson.annotations.SerializedName

data class QrCheckInModel(
    @SerializedName("MemberType") var memberType: Int? = null,
    @SerializedName("SourceId") var sourceId: String? = null,
    @SerializedName("SourceType") var sourceType: Int? = null
)
