package ab.damumed.model.order

import com.google.gson.annotations.SerializedName

/**
 * Pair of an integer type and an integer value, both nullable.
 */
data class OrderMonitoringModel(

    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("value")
    var value: Int? = null
)
