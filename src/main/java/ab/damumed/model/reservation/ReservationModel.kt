/*
 * Holds one reservation as Gson reads it, with the nested offer and patient objects next to their
 * plain ids. Two read-only properties turn the server's timestamp strings into display text. Both
 * parse the same input pattern and return an empty string when the source field is null or cannot
 * be parsed, so callers never get null.
 */
package ab.damumed.model.reservation

import ab.damumed.model.account.AccountModel
import ab.damumed.model.offer.OfferItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ReservationModel(
    @Expose
    @SerializedName("createDate")
    var createDate: String? = null,

    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("offer")
    var offer: OfferItemModel? = null,

    @Expose
    @SerializedName("offerId")
    var offerId: Int? = 0,

    @Expose
    @SerializedName("patient")
    var patient: AccountModel? = null,

    @Expose
    @SerializedName("patientId")
    var patientId: Int? = null,

    @Expose
    @SerializedName("phone")
    var phone: String? = null,

    @Expose
    @SerializedName("planDate")
    var planDate: String? = null,

    @Expose
    @SerializedName("status")
    var status: Int? = null,

    @Expose
    @SerializedName("statusName")
    var statusName: String? = null
) {
    /**
     * Turns planDate of the form yyyy-MM-ddTHH:mm:ss into dd.MM.yyyy, for example a value with 05,
     * 03 and 2024 in its date part prints as 05.03.2024; new formatters are built on every read,
     * so none are shared.
     */
    val formattedDate: String get() {
        val smp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        val date: Date

        try {
            // The elvis return leaves early with an empty string when planDate is null, and parse
            // reads only the leading text that fits the pattern, so any trailing fraction or zone
            // is ignored.
            date = smp.parse(planDate ?: return "")
        }
        catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        return try {
            format.format(date!!)
        }
        catch (e: Exception) {
            ""
        }
    }

    /**
     * Parses createDate the same way but keeps hours and minutes in the output, so only the
     * seconds are dropped.
     */
    val formattedCreateDate: String get() {
        val smp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

        val date: Date

        try {
            date = smp.parse(createDate ?: return "")
        }
        catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        return try {
            format.format(date!!)
        }
        catch (e: Exception) {
            ""
        }
    }

}
