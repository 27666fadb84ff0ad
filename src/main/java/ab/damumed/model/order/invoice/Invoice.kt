/*
 * Gson model of an invoice that keeps its dates as raw strings; its one piece of logic,
 * formattedDate, turns invoiceDate into display text.
 */
package ab.damumed.model.order.invoice

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

data class Invoice(
    @SerializedName(value = "createDate") var createDate: String? = null,
    @SerializedName(value = "currency") var currency: Int? = null,
    @SerializedName(value = "currencyName") var currencyName: String? = null,
    @SerializedName(value = "deleteDate") var deleteDate: String? = null,
    @SerializedName(value = "description") var description: String? = null,
    @SerializedName(value = "id") var id: Int? = null,
    @SerializedName(value = "invoiceDate") var invoiceDate: String? = null,
    @SerializedName(value = "invoiceNumber") var invoiceNumber: String? = null,
    @SerializedName(value = "orderCost") var orderCost: Double? = null,
    @SerializedName(value = "paidCost") var paidCost: Double? = null,
    @SerializedName(value = "providerId") var providerId: Int? = null,
    @SerializedName(value = "status") var status: Int? = null,
    @SerializedName(value = "statusName") var statusName: String? = null
) {
    /**
     * Recomputed on every read: parses invoiceDate as a local time with no zone and reprints it as
     * day, full month name, year and hour:minute. Both steps use the default locale, so the month
     * word follows the device language.
     */
    val formattedDate: String get() = try {
        var resultDate = ""
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault())
        // A null invoiceDate becomes empty text, which parse rejects, so the outer catch returns
        // an empty string. parse ignores any text after the seconds.
        val date = inputFormat.parse(invoiceDate.orEmpty())
        try {
            resultDate = outputFormat.format(date)
        } catch (e: Exception) {
        }
        resultDate
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }
}
