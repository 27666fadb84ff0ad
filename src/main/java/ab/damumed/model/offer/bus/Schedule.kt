/*
 * One schedule entry holds its text, a structured ScheduleCode and a sourceId, each nullable so
 * that an absent JSON key leaves it null.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Schedule(
        @SerializedName("schedule")
        @Expose
        var schedule: String? = null,
        @SerializedName("scheduleCode")
        @Expose
        var scheduleCode: ScheduleCode? = null,
        @SerializedName("sourceId")
        @Expose
        var sourceId: String? = null
)
