/*
 * Query fields for listing an order's invoices, filtered by expiry and status and paged by skip
 * and take.
 */
package ab.damumed.model.order.invoice

import com.google.gson.annotations.SerializedName

data class OrderInvoiceRequestModel(
    @SerializedName("expired")
    var expired: Boolean? = null,
    @SerializedName("orderId")
    var orderId: Int? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("take")
    var take: Int? = null
)
