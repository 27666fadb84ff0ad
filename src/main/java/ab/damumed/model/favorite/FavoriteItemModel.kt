/*
 * Gson maps one favorite record that links an account to a member and carries the nested member
 * object.
 */
package ab.damumed.model.favorite

import ab.damumed.model.offer.MemberModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson builds through the no-argument constructor and absent
 * JSON keys stay null.
 */
data class FavoriteItemModel(
    @SerializedName("accountId")
    var accountId: Int? = null,

    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("member")
    var member: MemberModel? = null,

    @SerializedName("memberId")
    var memberId: Int? = null,

    @SerializedName("orderBy")
    var orderBy: Int? = null
)
