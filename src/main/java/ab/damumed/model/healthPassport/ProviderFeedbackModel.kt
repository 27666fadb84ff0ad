/*
 * Gson-mapped feedback record linking a patient to a provider, with activities and integer status
 * codes; formatedDate re-renders the raw createDate string for display.
 */
package ab.damumed.model.healthPassport

import ab.damumed.model.offer.ProviderModel

import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ProviderFeedbackModel(

    @SerializedName("activities")
    var activities: List<ActivityModel>? = null,

    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("note")
    var note: String? = null,

    @SerializedName("patientId")
    var patientId: Int? = null,

    @SerializedName("providerId")
    var providerId: Int? = null,

    @SerializedName("provider")
    var provider: ProviderModel? = null,

    @SerializedName("status")
    var status: Int? = null

){
    /**
     * Recomputed on each read with fresh formatters; yields an empty string when createDate is
     * null or unparseable, otherwise day, full month name, year and 24-hour time in the device's
     * default locale.
     */
    val formatedDate: String get() {
        var newString = ""
        val input = "yyyy-MM-dd'T'HH:mm:ss"
        val inputFormat = SimpleDateFormat(input, Locale.getDefault())
        val output = "dd MMMM yyyy HH:mm"
        val outputFormat = SimpleDateFormat(output, Locale.getDefault())
        val d: Date?
        try {
            // parse matches only the leading text, so anything after the seconds is ignored.
            d = inputFormat.parse(createDate ?: return "")
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        try {
            newString = outputFormat.format(d)
        } catch (e: Exception) {
        }

        return newString
    }
}
