/*
 * Gson-serialized request naming card, invoice and merchant by integer ids, each nullable and
 * defaulting to null.
 */
package ab.damumed.model.invoice

import com.google.gson.annotations.SerializedName

data class InvoicePrepareRequestModel(
    @SerializedName("cardId")
    var cardId: Int? = null,
    @SerializedName("invoiceId")
    var invoiceId: Int? = null,
    @SerializedName("merchantId")
    var merchantId: Int? = null
)
