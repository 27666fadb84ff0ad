/*
 * Order check-in request body in which every field is a string except orderId. The fields carry no
 * @Expose, so a Gson that requires that annotation skips them.
 */
package ab.damumed.model.order

import com.google.gson.annotations.SerializedName

data class OrderCheckInRequestModel(
    @SerializedName("beginTime")
    var beginTime: String? = null,

    @SerializedName("deliveryDate")
    var deliveryDate: String? = null,

    @SerializedName("endTime")
    var endTime: String? = null,

    @SerializedName("orderId")
    var orderId: Int? = null,

    @SerializedName("qrCode")
    var qrCode: String? = null
)
