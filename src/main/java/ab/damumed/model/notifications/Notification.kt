/*
 * Plain Gson model of a notification record, each field mapped from the JSON key in its
 * SerializedName and left null when absent; receivers is an untyped list, so its elements come
 * back as whatever Gson builds for generic JSON values.
 */
package ab.damumed.model.notifications

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("createDate")
    var createDate: String? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("extraData")
    var extraData: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("messageType")
    var messageType: Int? = null,
    @SerializedName("receivers")
    var receivers: List<Any?>? = null,
    @SerializedName("sendDate")
    var sendDate: String? = null,
    @SerializedName("sourceId")
    var sourceId: String? = null
)
