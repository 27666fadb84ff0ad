/*
 * Gson-mapped prepare result holding an integer prepare type and a URL.
 */
package ab.damumed.model.invoice

import com.google.gson.annotations.SerializedName

data class InvoicePrepareModel(
    @SerializedName("prepareType")
    var prepareType: Int? = null,
    @SerializedName("url")
    var url: String? = null
)
