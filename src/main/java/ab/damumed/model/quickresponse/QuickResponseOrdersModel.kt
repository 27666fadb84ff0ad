/*
 * Holds a record mapped by Gson with the same JSON keys as QuickResponseModel, but its items are
 * OrdersListItemModel entries. It turns the raw deliveryDate string into a display date. Every
 * field is nullable and defaults to null.
 */
package ab.damumed.model.quickresponse

import ab.damumed.model.order.list.OrdersListItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class QuickResponseOrdersModel(
    @Expose
    @SerializedName("deliveryDate")
    var deliveryDate: String? = null,
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("identityCode")
    var identityCode: String? = null,
    @Expose
    @SerializedName("items")
    var items: List<OrdersListItemModel>? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null,
    @Expose
    @SerializedName("systemType")
    var systemType: String? = null,
    @Expose
    @SerializedName("code")
    var code: String? = null
) {
    /**
     * Computed on each access by parsing yyyy-MM-dd'T'HH:mm:ss and printing dd.MM.yyyy in the
     * device default locale. The time of day is discarded.
     */
    val formattedDate: String get() {
        var outputDateStr = ""
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        lateinit var date: Date
        try {
            // A null deliveryDate makes the elvis return "" straight away. A ParseException is
            // printed and also yields "".
            date = inputFormat.parse(deliveryDate ?: return "")
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        // Any exception thrown while formatting leaves the result as the empty string.
        try {
            outputDateStr = outputFormat.format(date)
        } catch (e: Exception) {
        }
        return outputDateStr
    }
}
