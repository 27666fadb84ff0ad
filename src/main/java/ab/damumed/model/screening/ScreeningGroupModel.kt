/*
 * Holds one screening group as Gson maps it from JSON, with every field nullable. It also rewrites
 * the begin and end timestamps from the "yyyy-MM-dd'T'HH:mm:ss" form into "dd.MM.yyyy" for
 * display. Both formatters use the device's default locale.
 */
package ab.damumed.model.screening

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

data class ScreeningGroupModel (
    @SerializedName("beginDate")
    @Expose
    var beginDate: String? = null,

    @SerializedName("endDate")
    @Expose
    var endDate: String? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("inspectionId")
    @Expose
    var inspectionId: Int? = null,

    @SerializedName("isAccepted")
    @Expose
    var isAccepted: Boolean? = null,

    @SerializedName("isInvited")
    @Expose
    var isInvited: Boolean? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null
) {
    /**
     * Returns an empty string when beginDate cannot be parsed and null when beginDate is null.
     * Otherwise it returns the day, month and four-digit year joined by dots.
     */
    fun getFormattedBeginDate(): String? {
        var  result: String? = ""
        val startFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val endFormat =  SimpleDateFormat("dd.MM.yyyy",Locale.getDefault())

        val date: java.util.Date? = try {
            // SimpleDateFormat.parse reads only as far as the pattern matches, so trailing text
            // such as fractional seconds or a zone suffix is ignored rather than rejected.
            beginDate?.let { startFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            return result
        }

        try {
            result = if (date != null) endFormat.format(date) else null
        } catch (e: Exception){
        }

        return result
    }

    /**
     * Applies the same steps as getFormattedBeginDate to endDate, giving the same empty-string and
     * null results.
     */
    fun getFormattedEndDate(): String? {
        var  result: String? = ""
        val startFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val endFormat =  SimpleDateFormat("dd.MM.yyyy",Locale.getDefault())

        val date: java.util.Date? = try {
            endDate?.let { startFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            return result
        }

        try {
            result = if (date != null) endFormat.format(date) else null
        } catch (e: Exception){
        }

        return result
    }
}
