/*
 * Gson-mapped appeal record carrying a nested reply, plus a computed property that rewrites the
 * raw appeal timestamp for display.
 */
package ab.damumed.model.appeal

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AppealModelItem(
        @SerializedName("appealDate")
        @Expose
        var appealDate: String? = null,
        @SerializedName("appealNumber")
        @Expose
        var appealNumber: Int? = null,
        @SerializedName("comment")
        @Expose
        var comment: String? = null,
        @SerializedName("reply")
        @Expose
        var reply: Reply? = null,
        @SerializedName("sourceId")
        @Expose
        var sourceId: String? = null,
        @SerializedName("status")
        @Expose
        var status: Int? = null,
        @SerializedName("statusName")
        @Expose
        var statusName: String? = null
) {
    /**
     * Recomputed on each read: parses appealDate with the yyyy-MM-dd'T'HH:mm:ss pattern in the
     * default locale and time zone, then prints it as dd.MM.yyyy HH:mm, dropping seconds.
     */
    val formattedDate: String? get() {
        var strDate: String? = ""
        var date: Date? = null
        var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var dateFormat2: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        try {
            // A null appealDate leaves date null, so the getter returns null rather than an empty
            // string; parse ignores any text after the seconds.
            date = appealDate?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unparseable text yields an empty string, unlike the null returned for a missing
            // date.
            return ""
        }
        try {
            strDate = date?.let { dateFormat2.format(it) }
        } catch (e: Exception) { }
        return strDate
    }
}
