/*
 * Gson-mapped team list response: the entries in data with a separate total, the same shape as the
 * log list.
 */
package ab.damumed.model.team

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TeamModel (
    @Expose
    @SerializedName("data")
    var data: List<TeamItemModel>? = null,
    @Expose
    @SerializedName("total")
    var total: Int? = null
)
