/*
 * Gson-mapped model pairing an offer with a date string and its times, and exposing that string
 * parsed into a Date.
 */
package ab.damumed.model.partner.offer

import ab.damumed.model.offer.bus.Time
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class OfferPartnerTimeModel(
    @SerializedName("date")
    @Expose
    var date: String?= "",
    @SerializedName("offer")
    @Expose
    var offer: Offer?= Offer(),
    @SerializedName("offerId")
    @Expose
    var offerId: Int?= 0,
    @SerializedName("times")
    @Expose
    var times: List<Time>?= emptyList(),
    @SerializedName("type")
    @Expose
    var type: Int?= 0
) {
    /**
     * This is recomputed on every read with a new formatter. The pattern has no zone, so the text
     * is read in the device's default time zone.
     */
    val calendarDate: Date? get() {
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        return try {
            // A null date returns null before any parsing. Text that fails to parse prints a stack
            // trace and also gives null.
            sourceFormat.parse(date ?: return null)
        } catch (err: ParseException) {
            err.printStackTrace()
            null
        }
    }
}
