/*
 * Gson-mapped schedule entry holding schedule text, a source id and a ResourceCodeModel code.
 */
package ab.damumed.model.partner.offer

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The strings default to empty, but scheduleCode defaults to null, so it needs a null check even
 * on a default instance.
 */
data class Schedule(
        @SerializedName("schedule")
        @Expose
        var schedule: String? = "",
        @SerializedName("scheduleCode")
        @Expose
        var scheduleCode: ResourceCodeModel?= null,
        @SerializedName("sourceId")
        @Expose
        var sourceId: String?= ""
)
