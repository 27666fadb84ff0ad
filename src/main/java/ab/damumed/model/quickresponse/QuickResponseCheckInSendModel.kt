/*
 * Outgoing quick-response check-in body with id, type, code, status and agreement, each nullable
 * and written under its lowercase key by Gson's @Expose serialization.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickResponseCheckInSendModel(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null,
    @Expose
    @SerializedName("code")
    var code: String? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = null,
    @Expose
    @SerializedName("agreement")
    var agreement: Agreement? = null
)
