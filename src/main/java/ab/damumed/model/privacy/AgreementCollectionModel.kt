/*
 * Holds one agreement record read by Gson, with its dates as raw strings and its status as an
 * integer plus a name. The formattedDate property rebuilds a display string from createDate on
 * every read.
 */
package ab.damumed.model.privacy

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AgreementCollectionModel (

    @SerializedName("createDate")
    @Expose
    var createDate: String? = null,
    @SerializedName("deleteDate")
    @Expose
    var deleteDate: String? = null,
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("organization")
    @Expose
    var organization: Organization? = null,
    @SerializedName("status")
    @Expose
    var status: Int? = null,
    @SerializedName("statusName")
    @Expose
    var statusName: String? = null
) {

    val formattedDate: String get() {
        val OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        val NEW_FORMAT = "dd MMMM yyyy HH:mm"

        var oldDateString = createDate
        var newDateString = ""
        // Both formatters use the device's default locale, so output month names follow the system
        // language, and input times are read in the default time zone.
        val sdf = SimpleDateFormat(OLD_FORMAT,  Locale.getDefault())
        val sdf1 = SimpleDateFormat(NEW_FORMAT, Locale.getDefault())
        val d: Date?
        if (oldDateString == null) return ""
        try {
            // parse(String) ignores any text after the seconds, such as fractions or a zone
            // suffix.
            d = sdf.parse(oldDateString)
        }catch (e: ParseException){
            e.printStackTrace()
            return ""
        }

        try {
            newDateString = sdf1.format(d!!)
        }catch (e : Exception){ //NullPointerException
        }

        return newDateString
    }
}
