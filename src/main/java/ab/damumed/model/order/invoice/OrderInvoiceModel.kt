/*
 * Gson shape of a paged invoice list: the items in data plus a separate total count.
 */
package ab.damumed.model.order.invoice

import com.google.gson.annotations.SerializedName

data class OrderInvoiceModel(
    @SerializedName("data")
    var data: MutableList<OrderInvoiceItemModel>? = null,
    @SerializedName("total")
    var total: Int? = null
)
