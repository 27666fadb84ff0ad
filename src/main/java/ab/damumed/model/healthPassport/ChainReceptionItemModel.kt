/*
 * Holds one reception entry of a health-passport chain, filled by Gson from the JSON keys named in
 * the annotations. Every field is nullable and defaults to null, so a key missing from the JSON
 * stays null. The one computed property turns the raw chain date into display text, falling back
 * to an empty string when the date is missing or cannot be parsed.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * As a data class, equality, hashCode and copy cover only these constructor fields. The Any?
 * fields keep whatever JSON value Gson maps them to.
 */
data class ChainReceptionItemModel (
        @SerializedName("calendarName"              ) var calendarName              : String?           = null,
        @SerializedName("chainDate"                 ) var chainDate                 : String?           = null,
        @SerializedName("chainType"                 ) var chainType                 : Int?              = null,
        @SerializedName("childCount"                ) var childCount                : Int?              = null,
        @SerializedName("childTypes"                ) var childTypes                : List<Int>?        = null,
        @SerializedName("createDate"                ) var createDate                : String?           = null,
        @SerializedName("deleteDate"                ) var deleteDate                : Any?              = null,
        @SerializedName("executionModeId"           ) var executionModeId           : Int?              = null,
        @SerializedName("executionModeName"         ) var executionModeName         : String?           = null,
        @SerializedName("externalCase"              ) var externalCase              : String?           = null,
        @SerializedName("feedbackContentType"       ) var feedbackContentType       : Int?              = null,
        @SerializedName("feedbacks"                 ) var feedbacks                 : List<Any?>?       = null,
        @SerializedName("finalSickCode"             ) var finalSickCode             : Any?              = null,
        @SerializedName("finalSickName"             ) var finalSickName             : Any?              = null,
        @SerializedName("financeSourceName"         ) var financeSourceName         : Any?              = null,
        @SerializedName("funcStructureName"         ) var funcStructureName         : String?           = null,
        @SerializedName("id"                        ) var id                        : String?           = null,
        @SerializedName("medicalRecordId"           ) var medicalRecordId           : Any?              = null,
        @SerializedName("organization"              ) var organization              : String?           = null,
        @SerializedName("parentExternalCase"        ) var parentExternalCase        : Any?              = null,
        @SerializedName("person"                    ) var person                    : Any?              = null,
        @SerializedName("personID"                  ) var personID                  : Int?              = null,
        @SerializedName("doctor"                    ) var doctor                    : String?           = null,
        @SerializedName("receptionStatusId"         ) var receptionStatusId         : Int?              = null,
        @SerializedName("receptionStatusName"       ) var receptionStatusName       : String?           = null,
        @SerializedName("recordContentType"         ) var recordContentType         : Int?              = null,
        @SerializedName("recordID"                  ) var recordID                  : Any?              = null,
        @SerializedName("securityLevelID"           ) var securityLevelID           : Int?              = null,
        @SerializedName("serviceCode"               ) var serviceCode               : String?           = null,
        @SerializedName("service"                   ) var service                   : String?           = null,
        @SerializedName("treatmentReasonName"       ) var treatmentReasonName       : Any?              = null
    ){
        // Recomputed on every read and never stored, so it always reflects the current chainDate.
        // Being declared in the body, it takes no part in equality.
        val formattedDate: String get() {
            var formattedDate = ""
            // DateFormat.parse(String) reads only the leading text that matches, so trailing
            // fractional seconds or a zone suffix after the seconds are ignored. The parsed time
            // is taken in the device's default time zone.
            val oldFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // MMMM writes the full month name in the device locale, so the output language follows
            // the device. For example, a chain time of T14:05:00 ends in 14:05.
            val newFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault())
            var date: Date? = null
            try {
                // A null chainDate makes the Elvis branch return "" from the whole getter before
                // any parsing.
                date = oldFormat.parse(chainDate ?: return "")
            } catch (e: ParseException) {
                // A string whose start does not match the input pattern is logged and yields ""
                // rather than propagating.
                e.printStackTrace()
                return ""
            }
            try {
                // If formatting throws, the exception is swallowed and the initial empty string is
                // returned.
                formattedDate = newFormat.format(date)
            } catch (e: Exception) { }
            return formattedDate
        }
    }
