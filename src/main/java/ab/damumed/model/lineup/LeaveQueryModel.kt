/*
 * Gson request body naming, by id, the ticket to leave.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LeaveQueryModel(
    @SerializedName("ticketId")
    @Expose
    var ticketId: Int? = null
)
