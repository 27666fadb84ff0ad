/*
 * Holds one agreement entry from JSON with creation and expiry timestamps as raw strings; two
 * computed properties reparse them on each read into display text, or an empty string when null or
 * malformed.
 */
package ab.damumed.model.consent

import ab.damumed.model.facts.tags.NameCode
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AgreementModelListItemModel(

    @SerializedName("expireDate")
    @Expose
    var expireDate: String? = null,

    @SerializedName("createDate")
    @Expose
    var createDate: String? = null,

    @SerializedName("fileCode")
    @Expose
    var fileCode: NameCode? = null,

    @SerializedName("fileId")
    @Expose
    var fileId: Int? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("nameCode")
    @Expose
    var nameCode: NameCode? = null,

    @SerializedName("organization")
    @Expose
    var organization: Organization? = Organization(),

    @SerializedName("organizationName")
    @Expose
    var organizationName: String? = null,

    @SerializedName("personId")
    @Expose
    var personId: Int? = null,

    @SerializedName("status")
    @Expose
    var status: Int? = null,

    @SerializedName("statusName")
    @Expose
    var statusName: String? = ""

) {
    /**
     * Reformats createDate from year-month-dayThour:minute:second into day.month.year hour:minute,
     * dropping seconds; both formatters use the default zone, so the clock time is not shifted.
     */
    val formattedDate: String get() {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        val date : Date
        var res = ""
        try {
            // A null createDate returns an empty string before parsing; parse reads from the start
            // and ignores trailing text such as fractional seconds.
            date =  sdf.parse(createDate ?: return "")
            try{
                res = formatter.format(date)
            } catch (e: Exception) {

            }
        } catch (e: ParseException) {
            // Unparseable text logs its stack trace and yields an empty string instead of
            // throwing.
            e.printStackTrace()
            return ""
        }

        return res
    }

    val formattedExpireDate: String get() {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val date : Date?
        var res : String? = ""
        try {
            // Output keeps only the date; a null expireDate skips parsing, so the result stays
            // empty.
            date =  expireDate?.let { sdf.parse(it) }
            try{
                if (date != null)
                    res = formatter.format(date)
            } catch (e: Exception) {

            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        return res ?: ""
    }
}
