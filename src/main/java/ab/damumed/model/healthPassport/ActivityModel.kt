/*
 * Holds one activity record mapped by Gson and derives a readable form of its creation timestamp.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ActivityModel(
        @SerializedName("contacts") var contacts: String? = null,
        @SerializedName("createDate") var createDate: String? = null,
        @SerializedName("deleteDate") var deleteDate: String? = null,
        @SerializedName("feedbackId") var feedbackId: String? = null,
        @SerializedName("id") var id: Int? = null,
        @SerializedName("note") var note: String? = null,
        @SerializedName("resolution") var resolution: String? = null,
        @SerializedName("status") var status: Int? = null
) {
    /**
     * Recomputed on every read: parses createDate as yyyy-MM-dd'T'HH:mm:ss and reformats it in the
     * device locale, so 2021-03-05T14:07:00 becomes 05 March 2021 14:07 in English.
     */
    val formattedDate: String get() {
        var formattedDate = ""
        val oldDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val newDateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault())
        val date: Date
        try {
            // A null createDate returns an empty string at once; unparseable text prints the stack
            // trace and also returns an empty string.
            date = oldDateFormat.parse(createDate ?: return "")
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        try {
            formattedDate = newDateFormat.format(date)
        } catch (e: Exception) {
            // Formatting failures fall back to an empty string
        }
        return formattedDate
    }
}
