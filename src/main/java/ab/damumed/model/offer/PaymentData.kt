/*
 * Four nullable integer payment values that Gson reads and writes under the keys given in their
 * annotations.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("penalty")
    var penalty: Int? = null,
    @SerializedName("prepay")
    var prepay: Int? = null,
    @SerializedName("prepayType")
    var prepayType: Int? = null,
    @SerializedName("timepoint")
    var timepoint: Int? = null
)
