/*
 * Carries one schedule row that Gson maps from JSON: area and row ids, begin and end times as
 * strings, a list of breaks, a holiday flag and a week day number.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON keep these defaults, while explicit JSON nulls still become null.
 */
data class Schedule(
        @SerializedName("areaId")
        @Expose
        var areaId: Int? = 0,
        @SerializedName("beginTime")
        @Expose
        var beginTime: String? = "",
        @SerializedName("breaks")
        @Expose
        var breaks: List<Break?>? = listOf(),
        @SerializedName("endTime")
        @Expose
        var endTime: String? = "",
        @SerializedName("id")
        @Expose
        var id: Int? = 0,
        @SerializedName("isHoliday")
        @Expose
        var isHoliday: Boolean? = false,
        @SerializedName("weekDay")
        @Expose
        var weekDay: Int? = 0
)
