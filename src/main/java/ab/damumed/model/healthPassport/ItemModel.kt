package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One field of a record (ViewsModel.items): its caption, its value as text and the value's type
 * ("boolean", "datetime", "ViewModel" or plain text).
 */
data class ItemModel(
        @SerializedName("description") var description: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("value") var value: String? = null
) {
    /**
     * Turns a "datetime" value into display text; a parse failure yields an empty string.
     */
    val valueDate: String get() {
        val oldDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val newDateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault())
        val date: Date
        try {
            date = oldDateFormat.parse(value ?: "") ?: return ""
        } catch (e: ParseException) {
            return ""
        }
        return newDateFormat.format(date)
    }
}
