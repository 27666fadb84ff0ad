/*
 * Holds one notification message mapped by Gson from the JSON keys in each SerializedName, with
 * every field nullable and null by default. The formattedDate getter turns the raw createDate text
 * into a dd.MM.yyyy HH:mm string. It builds fresh formatters on each read and falls back to an
 * empty string when the date is missing or cannot be parsed.
 */
package ab.damumed.model.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MessageItemModel(
        @Expose
        @SerializedName("content")
        var content: String? = null,
        @Expose
        @SerializedName("createDate")
        var createDate: String? = null,
        @Expose
        @SerializedName("deleteDate")
        var deleteDate: String? = null,
        @Expose
        @SerializedName("message")
        var message: String? = null,
        @Expose
        @SerializedName("personId")
        var personId: Int? = null,
        @Expose
        @SerializedName("source")
        var source: String? = null,
        @Expose
        @SerializedName("status")
        var status: Int? = null,
        @Expose
        @SerializedName("type")
        var type: Int? = null,
        @Expose
        @SerializedName("uid")
        var uid: String? = null,
        @Expose
        @SerializedName("isSwipeActivated")
        var isSwipeActivated: Boolean? = null

) {
    // createDate reformatted for display; empty if it cannot be parsed
    val formattedDate: String
        get() {
            // Both formatters use the default time zone, so the parsed clock time is written out
            // unchanged.
            val dfm = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outDfm = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            val date: Date
            try {
                // A null createDate returns empty before parsing; parse reads from the start of
                // the text and ignores any trailing text such as fractional seconds.
                date = dfm.parse(this.createDate ?: return "")!!
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }

            // Starts empty so that a failing format also yields an empty string.
            var outDate = ""
            try {
                outDate = outDfm.format(date)
            } catch (e: Exception) {
            }

            return outDate
        }
}
