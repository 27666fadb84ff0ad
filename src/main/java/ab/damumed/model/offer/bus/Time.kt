/*
 * Holds an offer's time slot as raw strings from JSON and derives display text and Date objects
 * from them on every read. Each getter parses beginDate or endDate with the pattern
 * yyyy-MM-dd'T'HH:mm:ss in the default time zone and locale, then reformats the result. Nothing is
 * cached, so changing a field changes later results. A null or unparseable field gives an empty
 * string from the text getters and null from the Date getters.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Time(
    @SerializedName("beginDate")
    @Expose
    var beginDate: String? = null,

    @SerializedName("endDate")
    @Expose
    var endDate: String? = null,

    @SerializedName("offerId")
    @Expose
    var offerId: Int? = null
    ) {

    val formattedDate: String
        get() {
            // A new formatter is built on each call, so no SimpleDateFormat state is shared
            // between calls or threads. parse reads from the start of the string and ignores any
            // trailing text, so fractional seconds or a zone suffix are skipped and the time is
            // read as local.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val sdfOutput = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            var output = ""
            val date: Date
            try {
                // The elvis return leaves the getter with "" when beginDate is null, before any
                // parsing.
                date = sdf.parse(beginDate ?: return "")
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            // If formatting the parsed Date throws, the exception is swallowed and output stays
            // "".
            try {
                output = sdfOutput.format(date)
            } catch (e: Exception) {
            }

            return output
        }

    val formattedBeginDate: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // MMMM writes the full month name in the default locale's language, so the same date
            // reads differently across device languages.
            val sdfOutput = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            var output = ""
            val date: Date
            try {
                date = sdf.parse(beginDate ?: return "")
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            try {
                output = sdfOutput.format(date)
            } catch (e: Exception) {
            }

            return output
        }

    // Время начала в формате HH:mm
    val beginTime: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // For example, a time part of 09:05:30 gives 09:05. Seconds are dropped and hours run
            // from 00 to 23.
            val sdfOutput = SimpleDateFormat("HH:mm", Locale.getDefault())
            var output = ""
            val date: Date
            try {
                date = sdf.parse(beginDate ?: return "")
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            try {
                output = sdfOutput.format(date)
            } catch (e: Exception) {
            }

            return output
        }

    // Дата начала как Date, null при ошибке разбора
    val calendarDate: Date?
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date: Date?
            try {
                // Returns null instead of throwing, so callers must handle a missing or malformed
                // beginDate.
                date = sdf.parse(beginDate ?: return null)
            } catch (e: ParseException) {
                e.printStackTrace()
                return null
            }

            return date
        }

    // Время окончания в формате HH:mm
    val endTime: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val sdfOutput = SimpleDateFormat("HH:mm", Locale.getDefault())
            var output = ""
            val date: Date
            try {
                // This is the same parse as beginTime but on endDate, so a null endDate gives ""
                // even when beginDate is set.
                date = sdf.parse(endDate ?: return "")
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            try {
                output = sdfOutput.format(date)
            } catch (e: Exception) {
            }

            return output
        }

    // Дата окончания как Date, null при ошибке разбора
    val calendarEndDate: Date?
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date: Date?
            try {
                date = sdf.parse(endDate ?: return null)
            } catch (e: ParseException) {
                e.printStackTrace()
                return null
            }

            return date
        }
}
