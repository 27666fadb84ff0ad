/*
 * Holds a break's begin and end times as Gson-mapped strings and shows each one cut from
 * hours-minutes-seconds to hours-minutes for display. Both getters parse and then reformat on
 * every read. They return an empty string when the time is missing or does not parse.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Break(
    @SerializedName("beginTime")
    @Expose
    var beginTime: String?=null,
    @SerializedName("endTime")
    @Expose
    var endTime: String?=null
) {
    /**
     * Parses beginTime with the HH:mm:ss pattern and reformats it as HH:mm, so "09:30:00" becomes
     * "09:30"; fresh formatters are built on every read.
     */
    val formattedBeginTime: String
        get() {
            var formattedTime = ""
            val inputTimeFormat: SimpleDateFormat =
                SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val outputTimeFormat: SimpleDateFormat =
                SimpleDateFormat("HH:mm", Locale.getDefault())
            lateinit var date: Date
            try {
                // A null beginTime returns an empty string before any parsing happens.
                date = inputTimeFormat.parse(beginTime ?: return "")
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            try {
                formattedTime = outputTimeFormat.format(date)
            } catch (ignored: Exception) {
            }

            return formattedTime
        }

    /**
     * Follows the same parse-and-reformat path as formattedBeginTime, applied to endTime, so
     * "18:05:00" yields "18:05".
     */
    val formattedEndTime: String
        get() {
            var formattedTime = ""
            val inputTimeFormat: SimpleDateFormat =
                SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val outputTimeFormat: SimpleDateFormat =
                SimpleDateFormat("HH:mm", Locale.getDefault())
            lateinit var date: Date
            try {
                date = inputTimeFormat.parse(endTime ?: return "")
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            try {
                formattedTime = outputTimeFormat.format(date)
            } catch (ignored: Exception) {
            }
            return formattedTime
        }
}
