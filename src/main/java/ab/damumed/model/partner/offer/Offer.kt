/*
 * Holds one partner offer as Gson reads it from JSON, with every field nullable and defaulting to
 * null, so a missing key leaves its field null. The only logic, getDateRange, parses the beginDate
 * and endDate strings and builds a display text from the app's string resources, with an empty
 * string as the fallback on failure.
 */
package ab.damumed.model.partner.offer

import ab.damumed.R
import ab.damumed.model.resourcecode.ResourceCodeModel

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Offer(

    @Expose
    @SerializedName("address")
    var address: String? = null,

    @Expose
    @SerializedName("beginDate")
    var beginDate: String? = null,

    @Expose
    @SerializedName("changeDate")
    var changeDate: String? = null,

    @Expose
    @SerializedName("clinic")
    var clinic: String? = null,

    @Expose
    @SerializedName("clinicCode")
    var clinicCode: ResourceCodeModel? = null,

    @Expose
    @SerializedName("currency")
    var currency: Int? = null,

    @Expose
    @SerializedName("deliveryType")
    var deliveryType: Int? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("descriptionCode")
    var descriptionCode: ResourceCodeModel? = null,

    @Expose
    @SerializedName("distanceType")
    var distanceType: Int? = null,

    @Expose
    @SerializedName("endDate")
    var endDate: String? = null,

    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("latitude")
    var latitude: String? = null,

    @Expose
    @SerializedName("longitude")
    var longitude: String? = null,

    @Expose
    @SerializedName("member")
    var member: String? = null,

    @Expose
    @SerializedName("memberCode")
    var memberCode: ResourceCodeModel? = null,

    @Expose
    @SerializedName("memberId")
    var memberId: Int? = null,

    @Expose
    @SerializedName("memberType")
    var memberType: Int? = null,

    @Expose
    @SerializedName("paymentData")
    var paymentData: PaymentData? = null,

    @Expose
    @SerializedName("position")
    var position: String? = null,

    @Expose
    @SerializedName("positionCode")
    var positionCode: ResourceCodeModel? = null,

    @Expose
    @SerializedName("positionId")
    var positionId: Int? = null,

    @Expose
    @SerializedName("price")
    var price: Double? = null,

    @Expose
    @SerializedName("profile")
    var profile: String? = null,

    @Expose
    @SerializedName("schedules")
    var schedules: List<Schedule>? = null,

    @Expose
    @SerializedName("sourceId")
    var sourceId: String? = null,

    @Expose
    @SerializedName("sourceType")
    var sourceType: Int? = null
) {
    // Returns "" when either date fails to parse, or when beginDate is null, because formatting a
    // null start date throws and the second catch swallows it.
    fun getDateRange(context: Context): String {
        var result = ""
        // parse(String) reads from the start and ignores trailing text, so a value with fractional
        // seconds or a zone suffix after the seconds still parses.
        val actualDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val desiredDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        var startDateObj: Date? = null
        var endDateObj: Date? = null

        try {
            startDateObj = if (beginDate != null) actualDateFormat.parse(beginDate) else null
            // A null endDate is allowed and only drops the end part of the text; it is not an
            // error.
            endDateObj = if (endDate != null) actualDateFormat.parse(endDate) else null
        } catch (e: ParseException) {
            e.printStackTrace()
            return result
        }

        try {
            // Output keeps the day, month and year only, dropping the time of day.
            val startDate: String? = desiredDateFormat.format(startDateObj)
            val endDate: String? = endDateObj?.let { desiredDateFormat.format(it) }

            // With an end date the text is the s_from_2 phrase, a space, then the
            // offer_content_time_text phrase; without one it is the s_from_2 phrase alone.
            result = endDate?.let {
                context.getString(R.string.s_from_2, startDate) + " " + context.getString(R.string.offer_content_time_text, endDate)
            } ?: context.getString(R.string.s_from_2, startDate)
        } catch (ignored: Exception) { }
        // Stays "" if anything in the formatting block threw.
        return result
    }
}
