/*
 * Holds one offer mapped by Gson from JSON keys onto nullable fields, with nested Profile
 * schedules and Time entries, and turns its begin and end timestamps into a readable period.
 * getDateRange parses both stamps with one pattern, rewrites them as day, month and year, and
 * joins them through two string resources. Any parse or format failure gives an empty string
 * instead of an exception.
 */
package ab.damumed.model.offer.bus

import ab.damumed.R
import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class OfferBusModel(
        @SerializedName("address")
        @Expose
        var address: String? = null,
        @SerializedName("area")
        @Expose
        var area: String? = null,
        @SerializedName("beginDate")
        @Expose
        var beginDate: String? = null,
        @SerializedName("clinic")
        @Expose
        var clinic: String? = null,
        @SerializedName("description")
        @Expose
        var description: String? = null,
        @SerializedName("distanceType")
        @Expose
        var distanceType: Int? = null,
        @SerializedName("endDate")
        @Expose
        var endDate: String? = null,
        @SerializedName("id")
        @Expose
        var id: Int? = null,
        @SerializedName("position")
        @Expose
        var position: String? = null,
        @SerializedName("profile")
        @Expose
        var profile: Profile? = null,
        @SerializedName("sourceId")
        @Expose
        var sourceId: String? = null,
        @SerializedName("times")
        @Expose
        var times: List<Time>? = null
) {
    /** Formats the offer period as "from ... to ..."; returns an empty string if the dates cannot be read. */
    fun getDateRange(context: Context): String {
        // Incoming stamps must match this pattern, with no zone or fraction part; a stamp that
        // does not match throws ParseException, which the outer catch handles.
        val formatDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val dateFrom: Date?
        val dateTo: Date?
        return try {
            // A null field stays null without parsing, so a missing endDate is accepted here.
            dateFrom = beginDate?.let { formatDate.parse(it) }
            dateTo = endDate?.let { formatDate.parse(it) }
            try {
                // A null dateFrom makes format throw, and the inner catch turns that into an empty
                // string, so the result needs a begin date.
                val from = simpleDateFormat.format(dateFrom)
                val to: String
                val time: String
                // Without an end date, only the "from" part is returned.
                if (dateTo != null) {
                    to = simpleDateFormat.format(dateTo)
                    time = context.getString(R.string.s_from_2, from) + " " + context.getString(R.string.to, to)
                } else {
                    time = context.getString(R.string.s_from_2, from)
                }
                return time

            } catch (ignored: Exception) {
                return ""
            }

        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }
}
