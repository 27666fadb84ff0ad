/*
 * Holds one notification record read by Gson, with nullable fields, and derives a display date
 * from createDate on each read.
 */
package ab.damumed.model.notifications

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import com.google.gson.annotations.SerializedName

data class NotificationsItemModel(

    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("messageType")
    var messageType: Int? = null,

    @SerializedName("notification")
    var notification: Notification? = null,

    @SerializedName("notificationId")
    var notificationId: Int? = null,

    @SerializedName("receiver")
    var receiver: String? = null,

    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("tryCount")
    var tryCount: Int? = null
){
    /**
     * Turns createDate into day-first text without seconds, or an empty string if missing or
     * unparsable.
     */
    val formattedDate: String get() {
        // New formatters are built on each access, so no SimpleDateFormat instance is shared
        // across threads.
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val targetFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        try {
            // A null createDate returns an empty string before parsing, and text that does not
            // match the source pattern throws ParseException, which is handled below.
            val date = sourceFormat.parse(createDate ?: return "")
            return try {
                // Any formatting failure also yields an empty string instead of propagating.
                targetFormat.format(date!!)
            } catch (e: Exception) {
                ""
            }

        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

    }

}
