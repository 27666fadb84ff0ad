/*
 * Gson model of one date's schedule in an area: a working-day flag, begin and end time strings and
 * its list of Break entries. Every field may be null.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Holiday(
    @SerializedName("areaId")
    @Expose
    var areaId: Int?=null,
    @SerializedName("beginTime")
    @Expose
    var beginTime: String?=null,
    @SerializedName("breaks")
    @Expose
    var breaks: List<Break>?=null,
    @SerializedName("endTime")
    @Expose
    var endTime: String?=null,
    @SerializedName("holidayDate")
    @Expose
    var holidayDate: String?=null,
    @SerializedName("id")
    @Expose
    var id: Int?=null,
    @SerializedName("isWork")
    @Expose
    var isWork: Boolean?=null
)
