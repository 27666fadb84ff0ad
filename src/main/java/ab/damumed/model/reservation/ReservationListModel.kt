/*
 * One page of reservation results, with the items in data and a total count, both null when the
 * JSON lacks them.
 */
package ab.damumed.model.reservation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReservationListModel(
    @Expose
    @SerializedName("data")
    var data: MutableList<ReservationModel>? = null,

    @Expose
    @SerializedName("total")
    var total: Int? = null
)
