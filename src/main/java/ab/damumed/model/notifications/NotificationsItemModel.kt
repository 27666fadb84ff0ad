package ab.damumed.model.notifications

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import vb.c_2

data class NotificationsItemModel(

    @c_2("createDate")
    var createDate: String? = null,

    @c_2("deleteDate")
    var deleteDate: String? = null,

    @c_2("id")
    var id: Int? = null,

    @c_2("messageType")
    var messageType: Int? = null,

    @c_2("notification")
    var notification: Notification? = null,

    @c_2("notificationId")
    var notificationId: Int? = null,

    @c_2("receiver")
    var receiver: String? = null,

    @c_2("status")
    var status: Int? = null,

    @c_2("tryCount")
    var tryCount: Int? = null
){
    /**
     * Turns createDate into day-first text without seconds, or an empty string if unparsable;
     * createDate must not be null.
     */
    fun getFormattedDate(): String {
        // Parsing reads only the leading match, so trailing fractions or a zone suffix are
        // ignored.
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val targetFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        try {
            val date = sourceFormat.parse(createDate!!)
            return try {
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
