/*
 * Holds one hospital event that Gson fills from JSON, and gives eventDate reformatted from
 * yyyy-MM-dd'T'HH:mm:ss to dd.MM.yyyy HH:mm for display.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class HospitalEventItemModel(
    @Expose @SerializedName("eventDate")
    var eventDate: String? = null,
    @Expose @SerializedName("name")
    var name: String? = null,
    @Expose @SerializedName("recommendation")
    var recommendation: String? = null,
    @Expose @SerializedName("status")
    var status: Int? = null,
    @Expose @SerializedName("statusName")
    var statusName: String? = null
) {
    val formattedDate: String? get() {
        val encodeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val decodeFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

        var date: Date?
        var result: String? = ""

        try {
            date = eventDate?.let { encodeFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        try {
            // A null eventDate leaves date null, so format throws. The empty catch swallows that,
            // and the getter returns the initial empty string. An unparseable eventDate also gives
            // an empty string.
            result = decodeFormat.format(date)
        } catch (e: Exception) {
        }

        return result
    }
}
