/*
 * Holds one record mapped by Gson, with delivery date, identifiers, a list of EpsItem entries,
 * type fields and a code. It also derives a display date from the raw deliveryDate string. Every
 * field is nullable and defaults to null.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class QuickResponseModel(
    @Expose
    @SerializedName("deliveryDate")
    var deliveryDate: String? = null,
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("identityCode")
    var identityCode: String? = null,
    @Expose
    @SerializedName("items")
    var items: List<EpsItem>? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null,
    @Expose
    @SerializedName("systemType")
    var systemType: String? = null,
    @Expose
    @SerializedName("code")
    var code: String? = null
) {
    /**
     * Recomputed on every read. It parses deliveryDate with the pattern yyyy-MM-dd'T'HH:mm:ss and
     * reformats it as dd.MM.yyyy, so the time part is dropped.
     */
    val formattedDate: String get() {
        var outputDateStr = ""
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        lateinit var date: Date
        try {
            // A null deliveryDate returns "" through the elvis before any parsing. Trailing text
            // after the seconds is ignored by DateFormat.parse, while a malformed start throws
            // ParseException.
            date = inputFormat.parse(deliveryDate ?: return "")
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        // If formatting throws, outputDateStr keeps its empty default.
        try {
            outputDateStr = outputFormat.format(date)
        } catch (e: Exception) {
        }
        return outputDateStr
    }
}
