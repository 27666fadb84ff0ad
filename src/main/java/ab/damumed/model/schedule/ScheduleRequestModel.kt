/*
 * Wraps a single nullable member id for Gson; @Expose keeps it when unexposed fields are excluded.
 */
package ab.damumed.model.schedule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScheduleRequestModel(
    @Expose
    @SerializedName("memberId")
    var memberId: Int? = null
)
