/*
 * Gson maps a member's schedule hours, duration and ids here; every field carries @Expose, so none
 * is dropped when unexposed fields are excluded.
 */
package ab.damumed.model.schedule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScheduleModel(
    @Expose
    @SerializedName("beginHour")
    var beginHour: Int? = null,
    @Expose
    @SerializedName("duration")
    var duration: Int? = null,
    @Expose
    @SerializedName("endHour")
    var endHour: Int? = null,
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("memberId")
    var memberId: Int? = null
)
