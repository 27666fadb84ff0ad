/*
 * Gson model carrying a chain type, external case, notification source type id, person id, uid and
 * room id, each nullable and left null when its JSON key is absent.
 */
package ab.damumed.model.notifications

import com.google.gson.annotations.SerializedName

data class NotificationEventChainModel(
    @SerializedName("chainType")
    var chainType: Int? = null,
    @SerializedName("externalCase")
    var externalCase: String? = null,
    @SerializedName("notificationSourceTypeId")
    var notificationSourceTypeId: Int? = null,
    @SerializedName("personId")
    var personId: Int? = null,
    @SerializedName("uid")
    var uid: String? = null,
    @SerializedName("roomId")
    var roomId: Int? = null
)
