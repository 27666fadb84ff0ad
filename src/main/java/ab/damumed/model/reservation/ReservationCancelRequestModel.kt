/*
 * Request body for cancelling a reservation, holding the reservation id and a free-text reason
 * under the JSON keys Gson maps.
 */
package ab.damumed.model.reservation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReservationCancelRequestModel(
    @Expose
    @SerializedName("reason")
    var reason: String? = null,

    @Expose
    @SerializedName("reservationId")
    var reservationId: Int? = null
)
