/*
 * Status and message read through Gson from the capitalized "Status" and "Message" JSON keys.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickResponseData(
    @Expose
    @SerializedName("Status")
    var status: Int? = null,
    @Expose
    @SerializedName("Message")
    var message: String? = null
)
