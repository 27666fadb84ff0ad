/*
 * Gson-mapped contact record tied to a member id, holding a numeric contact type with its name, a
 * value, a unit type, a description as text and as a nested resource code with its id, and create
 * and delete dates kept as raw strings.
 */
package ab.damumed.model.members.contact

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so any field missing from the JSON stays null.
 */
data class MemberContactModel(
    @SerializedName("contactType")
    var contactType: Int? = null,

    @SerializedName("contactTypeName")
    var contactTypeName: String? = null,

    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("descriptionCode")
    var descriptionCode: ResourceCodeModel? = null,

    @SerializedName("descriptionCodeId")
    var descriptionCodeId: Int? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("memberId")
    var memberId: Int? = null,

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("unitType")
    var unitType: Int? = null
)
