/*
 * Gson-mapped reply attached to an appeal, with a display-formatted reply timestamp computed on
 * each read.
 */
package ab.damumed.model.appeal

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Reply(
        @SerializedName("comment")
        @Expose
        var comment: String? = null,
        @SerializedName("replyDate")
        @Expose
        var replyDate: String? = null,
        @SerializedName("sourceId")
        @Expose
        var sourceId: String? = null
) {
    /**
     * Same conversion as AppealModelItem.formattedDate, applied to replyDate; both formatters are
     * built anew on every call.
     */
    val formattedDate: String? get() {
        var strDate: String? = ""
        var date: Date? = null
        var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var dateFormat2: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        try {
            date = replyDate?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unparseable text gives an empty string, while a null replyDate gives null, so
            // callers can receive two different blank results.
            return ""
        }
        try {
            strDate = date?.let { dateFormat2.format(it) }
        } catch (e: Exception) { }
        return strDate
    }
}
