/*
 * Gson model of one queue in an area: its id plus integer count, time, availableCount and
 * calculatedTime fields, each nullable and stored exactly as deserialized, with no derived logic.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Queue(
    @SerializedName("areaId")
    @Expose
    var areaId: Int?=null,
    @SerializedName("count")
    @Expose
    var count: Int?=null,
    @SerializedName("id")
    @Expose
    var id: Int?=null,
    @SerializedName("time")
    @Expose
    var time: Int?=null,
    @SerializedName("availableCount")
    @Expose
    var availableCount: Int?=null,
    @SerializedName("calculatedTime")
    @Expose
    var calculatedTime: Int?=null
)
