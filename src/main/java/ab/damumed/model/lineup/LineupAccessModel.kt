/*
 * Gson model with one nullable flag telling whether lineups are available.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LineupAccessModel(
    @SerializedName("isAvailable")
    @Expose
    var isAvailable: Boolean?=null
)
