/*
 * Pairs a code string with a list of Value items, both nullable and filled in by Gson.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScheduleCode(
        @SerializedName("code")
        @Expose
        var code: String? = null,
        @SerializedName("values")
        @Expose
        var values: List<Value>? = null
)
