/*
 * Holds one queue ticket as Gson reads it from JSON, using the keys named in the annotations, and
 * turns its timestamp strings into display text. Each computed property parses a
 * "yyyy-MM-dd'T'HH:mm:ss" string with a new SimpleDateFormat and reformats it. A missing or
 * unparseable value gives an empty string instead of an exception. Nothing is cached, so every
 * read recomputes from the current field values.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, which leaves null for any key absent from the JSON. The computed properties live in
 * the class body, so equals, hashCode, copy and toString ignore them.
 */
data class TicketModel (
    @SerializedName("area") @Expose var area: String? = null,
    @SerializedName("completionDate") @Expose var completionDate: String? = null,
    @SerializedName("count") @Expose var count: Int? = null,
    @SerializedName("id") @Expose var id: Int? = null,
    @SerializedName("isReserved") @Expose var isReserved: Boolean? = null,
    @SerializedName("number") @Expose var number: String? = null,
    @SerializedName("point") @Expose var point: String? = null,
    @SerializedName("points") @Expose var points: List<String>? = null,
    @SerializedName("position") @Expose var position: Int? = null,
    @SerializedName("queueId") @Expose var queueId: Int? = null,
    @SerializedName("registrationDate") @Expose var registrationDate: String? = null,
    @SerializedName("status") @Expose var status: Int? = null,
    @SerializedName("statusName") @Expose var statusName: String? = null,
    @SerializedName("ticketDate") @Expose var ticketDate: String? = null,
    @SerializedName("time") @Expose var time: Int? = null,
    @SerializedName("approximateBeginDate") @Expose var approximateBeginDate: String? = null,
    @SerializedName("approximateEndDate") @Expose var approximateEndDate: String? = null,
    @SerializedName("queueSpeed") @Expose var queueSpeed: Int? = null,
    @SerializedName("queueSpeedIconCode") @Expose var queueSpeedIconCode: String? = null,
    @SerializedName("queueSpeedName") @Expose var queueSpeedName: String? = null,
    @SerializedName("warnings") @Expose var warnings: MutableList<Warning>? = null
) {
    // Reads registrationDate and renders day, month, year and clock time, so a value ending
    // "T14:07:00" ends with "14:07". A null source returns early through the elvis. A
    // ParseException is logged and gives "". DateFormat.parse stops once the pattern is matched,
    // so trailing text such as fractional seconds is ignored.
    val formattedDate: String
        get() {
            var dateStr = ""
            // Formatters are built on every read because SimpleDateFormat keeps mutable state, and
            // per-call instances are never shared between threads. Both formatters work in the
            // default time zone.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            val date: Date = try {
                inputFormat.parse(registrationDate ?: return dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
                return dateStr
            }
            // A failure while formatting is swallowed, which leaves dateStr empty.
            try {
                dateStr = outputFormat.format(date)
            } catch (_: Exception) {
            }
            return dateStr
        }

    // Reads the same source as formattedDate, registrationDate, but keeps only hours and minutes.
    val formattedTicketDate: String
        get() {
            var dateStr = ""
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date: Date = try {
                inputFormat.parse(registrationDate ?: return dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
                return dateStr
            }
            try {
                dateStr = outputFormat.format(date)
            } catch (_: Exception) {
            }
            return dateStr
        }

    // Unlike the two properties above, this reads ticketDate and keeps only the calendar day as
    // day.month.year.
    val formatTicketDate: String
        get() {
            var dateStr = ""
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val date: Date = try {
                inputFormat.parse(ticketDate ?: return dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
                return dateStr
            }
            try {
                dateStr = outputFormat.format(date)
            } catch (_: Exception) {
            }
            return dateStr
        }

    // Reads ticketDate like formatTicketDate but keeps only the clock part, so "T08:45:00" becomes
    // "08:45".
    val formatTicketTime: String
        get() {
            var dateStr = ""
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date: Date = try {
                inputFormat.parse(ticketDate ?: return dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
                return dateStr
            }
            try {
                dateStr = outputFormat.format(date)
            } catch (_: Exception) {
            }
            return dateStr
        }

    // Builds a "begin - end" clock range from the two approximate dates. For example, begin
    // "T09:00:00" and end "T09:30:00" give "09:00 - 09:30". Both values must be non-empty;
    // otherwise nothing is shown rather than half a range.
    val timeRange: String
        get() {
            if (approximateBeginDate.isNullOrEmpty() || approximateEndDate.isNullOrEmpty()) {
                return ""
            }

            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

            // Each bound is parsed separately, and either one failing logs the stack trace and
            // returns "", so a partly valid pair shows no range at all.
            val beginDate: Date? = try {
                inputFormat.parse(approximateBeginDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }

            val endDate: Date? = try {
                inputFormat.parse(approximateEndDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }

            // Any formatting error here also collapses the whole result to "".
            return try {
                val beginTime = outputFormat.format(beginDate)
                // Without an end date only the begin time is shown
                if (endDate != null) {
                    val endTime: String = outputFormat.format(endDate)
                    "$beginTime - $endTime"
                } else {
                    beginTime
                }
            } catch (e: Exception) {
                ""
            }
        }
}
