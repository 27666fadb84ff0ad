/*
 * Carries the Gson-mapped fields for an order: a numeric orderId, a type code, a code string, and
 * a delivery date with begin and end times held as strings. Every field defaults to null.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickResponseOrderSendModel(
    @Expose
    @SerializedName("orderId")
    var orderId: Int? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null,
    @Expose
    @SerializedName("code")
    var code: String? = null,
    @Expose
    @SerializedName("deliveryDate")
    var deliveryDate: String? = null,
    @Expose
    @SerializedName("beginTime")
    var beginTime: String? = null,
    @Expose
    @SerializedName("endTime")
    var endTime: String? = null
)
