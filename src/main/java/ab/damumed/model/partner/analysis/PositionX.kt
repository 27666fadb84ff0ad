/*
 * Describes the item an Offer points to through its position property, with a numeric id, a string
 * sourceId and a name.
 */
package ab.damumed.model.partner.analysis

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * nameCode holds a ResourceCodeModel beside the plain name, and either may be null on its own.
 */
data class PositionX(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("positionType")
    var positionType: Int? = null,
    @Expose
    @SerializedName("sourceId")
    var sourceId: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("nameCode")
    var nameCode: ResourceCodeModel? = null
)
