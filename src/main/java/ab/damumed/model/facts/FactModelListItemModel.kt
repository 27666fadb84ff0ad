/*
 * Holds one Gson-mapped fact record, in which every field is nullable, and derives a display date
 * from factDate. The formattedDate getter parses factDate as year-month-dayTtime and rewrites it
 * as day.month.year. It returns an empty string when factDate is null or unparsable.
 */
package ab.damumed.model.facts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class FactModelListItemModel(

    @SerializedName("createDate")
    @Expose
    var createDate: String? = null,

    @SerializedName("deleteDate")
    @Expose
    var deleteDate: String? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("factDate")
    @Expose
    var factDate: String? = null,

    @SerializedName("personId")
    @Expose
    var personId: Int? = null,

    @SerializedName("rowVersion")
    @Expose
    var rowVersion: String? = null,

    @SerializedName("sourceId")
    @Expose
    var sourceId: String? = null,

    @SerializedName("sourceType")
    @Expose
    var sourceType: Int? = null,

    @SerializedName("type")
    @Expose
    var type: Int? = null,

    @SerializedName("typeName")
    @Expose
    var typeName: String? = null,

    @SerializedName("uid")
    @Expose
    var uid: String? = null,

    @SerializedName("isSwipeActivated")
    @Expose
    var isSwipeActivated: Boolean? = null,

    @SerializedName("tags")
    @Expose
    var tags: List<Int>? = null
) {

    /**
     * Recomputed on every read, with two new formatters each time. Both use the default time zone,
     * so the calendar day is kept. Text after the seconds, such as a fraction or zone suffix, is
     * ignored because parse stops after the pattern.
     */
    val formattedDate: String get() {

        val simpleDateFormatRaw = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val data : Date
        return try {
            // A null factDate makes the whole getter return an empty string at once, before any
            // parsing.
            data = simpleDateFormatRaw.parse(factDate ?: return "")
            try {
                simpleDateFormat.format(data)
            } catch (e: Exception) {
                ""
            }
        } catch (e: ParseException) {
            // This outer catch handles only ParseException; the inner catch above covers failures
            // while formatting.
            e.printStackTrace()
            ""
        }
    }
}
