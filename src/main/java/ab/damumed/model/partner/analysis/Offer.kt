/*
 * Holds one offer as Gson maps it from JSON, with each property bound by @SerializedName to a key
 * of the same name. The offer refers to a member and a position twice, once by id (memberId,
 * positionId) and once as a nested object (member, position).
 */
package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin generates a no-argument constructor, and any key
 * absent from the JSON stays null.
 */
data class Offer(
    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @Expose
    @SerializedName("endDate")
    var endDate: String? = null,
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("member")
    var member: LabMemberModel? = null,
    @Expose
    @SerializedName("memberId")
    var memberId: Int? = null,
    @Expose
    @SerializedName("offerType")
    var offerType: Int? = null,
    @Expose
    @SerializedName("position")
    var position: PositionX? = null,
    @Expose
    @SerializedName("positionId")
    var positionId: Int? = null,
    @Expose
    @SerializedName("price")
    var price: Double? = null,
    @Expose
    @SerializedName("sourceId")
    var sourceId: String? = null,
    @Expose
    @SerializedName("sourceType")
    var sourceType: Int? = null
)
