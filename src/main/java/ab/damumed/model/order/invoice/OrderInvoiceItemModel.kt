/*
 * Gson-mapped record that links an order to an invoice, with raw timestamp strings and a computed,
 * display-ready expiry date.
 */
package ab.damumed.model.order.invoice

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class OrderInvoiceItemModel(
    @SerializedName("createDate")
    var createDate: String? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("expireDate")
    var expireDate: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("invoice")
    var invoice: Invoice? = null,
    @SerializedName("invoiceId")
    var invoiceId: Int? = null,
    @SerializedName("orderId")
    var orderId: Int? = null
){
    /**
     * Recomputed on every read: turns yyyy-MM-dd'T'HH:mm:ss text into day, full month name, year
     * and hour:minute, with the month name following the device locale.
     */
    val formattedExpireDate: String
        get() {
            return expireDate?.let { inputDate ->
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault())

                val parsedDate = try {
                    // parse reads from the start of the text, so trailing parts after the seconds,
                    // such as fractions or zones, are ignored.
                    inputFormat.parse(inputDate)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This return leaves the getter itself, so bad input yields an empty string.
                    return ""
                }

                outputFormat.format(parsedDate)
            } ?: ""
        }

}
