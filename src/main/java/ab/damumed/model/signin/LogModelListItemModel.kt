/*
 * Holds one log entry as Gson maps it and derives a display date from the raw createDate string.
 */
package ab.damumed.model.signin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class LogModelListItemModel (
    @Expose
    @SerializedName("createDate")
    var createDate: String? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = null,
    @Expose
    @SerializedName("statusName")
    var statusName: String? = null,
    @Expose
    @SerializedName("uid")
    var uid: String? = null
) {
    /**
     * Recomputed on every read: the date is moved to day-first order and the seconds are dropped.
     */
    val formattedDate: String? get() {
        var formatteddate: String? = ""
        // parse reads only the prefix that fits this pattern, so any text after the seconds is
        // ignored; both formats use the device locale.
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        var date: Date? = null
        try {
            // A null createDate leaves date null, so the result is null rather than empty.
            date = createDate?.let { inputFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            // Text that cannot be parsed yields an empty string, which differs from the null
            // returned for a missing date.
            return ""
        }
        try {
            formatteddate = if (date != null) outFormat.format(date) else null
        } catch (e: Exception) {
        }
        return formatteddate
    }
}
