/*
 * Gson-mapped area record grouping an id, name, owning organization, type code and name, points,
 * holidays, schedules, queue and time details, plus a flag for joining the closest queue.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Queue and time default to fresh instances when omitted from a Kotlin constructor call; every
 * other field defaults to null.
 */
data class AreaModel(
    @Expose
    @SerializedName("holidays")
    var holidays: List<Holiday?>? = null,
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("organizationId")
    var organizationId: Int? = null,
    @Expose
    @SerializedName("points")
    var points: List<Point>? = null,
    @Expose
    @SerializedName("queue")
    var queue: Queue? = Queue(),
    @Expose
    @SerializedName("schedules")
    var schedules: List<Schedule?>? = null,
    @Expose
    @SerializedName("time")
    var time: Time? = Time(),
    @Expose
    @SerializedName("type")
    var type: Int? = null,
    @Expose
    @SerializedName("typeName")
    var typeName: String? = null,
    @Expose
    @SerializedName("isAccessToJoinClosest")
    var isAccessToJoinClosest: Boolean? = null
)
