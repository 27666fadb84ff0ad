/*
 * Holds one feedback activity record read from JSON by Gson's field names, and turns its raw
 * activityDate text into a display string.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class FeedbackActivityModel (
    @SerializedName("activityDate") var activityDate: String? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("resolution") var resolution: String? = null,
    @SerializedName("deleteDate") var deleteDate: String? = null,
    @SerializedName("editable") var editable: Boolean? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("patientFeedbackId") var patientFeedbackId: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("contacts") var contacts: String? = null
){
    val formattedDate: String
        get() {
            var dateString = ""

                // Both formatters are created on each read, so no SimpleDateFormat instance is
                // shared between threads.
                val sdf =
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.getDefault()
                    )
                val ndf =
                    SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault())
                val date: Date
                try {
                    // A null activityDate returns an empty string before any parsing. Text that
                    // does not match the pattern prints the stack trace and also returns empty.
                    // Text after the seconds is ignored.
                    date = sdf.parse(activityDate ?: return "")

                } catch (e: ParseException) {
                    e.printStackTrace()
                    return ""
                }
                try {
                    // Month names follow the device locale, so the output changes with the
                    // language settings.
                    dateString = ndf.format(date)
                } catch (e: Exception) {
                }

                return dateString

        }

}
