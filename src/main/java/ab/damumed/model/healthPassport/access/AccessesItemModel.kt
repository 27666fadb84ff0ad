/*
 * Holds one access record read by Gson from JSON and turns its raw timestamp string into a short
 * display date.
 */
package ab.damumed.model.healthPassport.access

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AccessesItemModel(
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("date")
    var date: String? = null,
    @Expose
    @SerializedName("region")
    var region: String? = null,
    @Expose
    @SerializedName("organization")
    var organization: String? = null,
    @Expose
    @SerializedName("person")
    var person: String? = null,
    @Expose
    @SerializedName("reason")
    var reason: String? = null
) {
    /**
     * Computed fresh on each read, so it follows later changes to date; it returns an empty string
     * whenever no date can be produced.
     */
    val formattedDate: String
        get() {
            var output = ""
            // parse reads only as much text as the pattern needs, so extra text after the seconds
            // does not cause a failure.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // Output is day, month and four-digit year joined by dots.
            val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val date: Date? = try {
                // A null date returns an empty string before any parsing is tried.
                inputFormat.parse(this.date ?: return "")
            } catch (e: ParseException) {
                // Text that does not fit the input pattern is logged and also yields an empty
                // string.
                e.printStackTrace()
                return ""
            }
            try {
                output = outputFormat.format(date)
            } catch (e: Exception) {
            }
            return output
        }
}
