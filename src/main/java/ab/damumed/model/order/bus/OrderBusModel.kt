/*
 * Gson body for a bus order: an offer id, a description, a remotely flag, and begin and end dates
 * as unparsed strings. Unlike the calling variant, it has no note or address.
 */
package ab.damumed.model.order.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderBusModel(
    @Expose @SerializedName(value = "offerId") var offerId: Int? = null,
    @Expose @SerializedName(value = "description") var description: String? = null,
    @Expose @SerializedName(value = "remotely") var remotely: Boolean? = null,
    @Expose @SerializedName(value = "beginDate") var beginDate: String? = null,
    @Expose @SerializedName(value = "endDate") var endDate: String? = null
)
