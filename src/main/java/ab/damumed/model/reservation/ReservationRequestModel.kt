/*
 * Query filter for listing reservations by date window, person and status, with skip and take
 * paging; with Gson's default settings, null fields are left out of the JSON.
 */
package ab.damumed.model.reservation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReservationRequestModel(
    @Expose
    @SerializedName("beginDate")
    var beginDate: String? = null,

    @Expose
    @SerializedName("endDate")
    var endDate: String? = null,

    @Expose
    @SerializedName("personId")
    var personId: Int? = null,

    @Expose
    @SerializedName("skip")
    var skip: Int? = null,

    @Expose
    @SerializedName("status")
    var status: Int? = null,

    @Expose
    @SerializedName("take")
    var take: Int? = null
)
