/*
 * Holds one schedule entry's begin and end times, its break list and its off-day flag as Gson
 * fields. It exposes both times shortened from "HH:mm:ss" to "HH:mm" for display, so "09:05:00"
 * becomes "09:05". An unparseable or missing value gives an empty string.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Time(
    @SerializedName("beginTime") @Expose var beginTime : String? = "",
    @SerializedName("breaks"   ) @Expose var breaks    : List<Break>?     = emptyList(),
    @SerializedName("endTime"  ) @Expose var endTime   : String = "",
    @SerializedName("offDay")    @Expose var offDay    : Boolean? = false
){
    /**
     * beginTime is nullable, and null returns "" before parsing. The default "" does reach parse,
     * which throws ParseException, so that case also yields "" after logging.
     */
    val formattedBeginTime: String get() {
        var dateStr = ""
        val inputDateTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())

        var date: Date? = null
        try {
            date = inputDateTime.parse(beginTime ?: return dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            return dateStr
        }

        try {
            dateStr = format.format(date)
        } catch (_: Exception) {
        }
        return dateStr
    }

    /**
     * endTime is non-null, so it goes straight to parse, and its empty default likewise ends as
     * "".
     */
    val formattedEndTime: String get() {
        var dateStr = ""
        val inputDateTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())

        var date: Date? = null
        try {
            date = inputDateTime.parse(endTime)
        } catch (e: ParseException) {
            e.printStackTrace()
            return dateStr
        }

        try {
            dateStr = format.format(date)
        } catch (_: Exception) {
        }
        return dateStr
    }
}
