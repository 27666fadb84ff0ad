/*
 * Gson-mapped code string with its list of Value entries, both defaulting to empty rather than
 * null.
 */
package ab.damumed.model.partner.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScheduleCode(

    @SerializedName("code")
    @Expose
    var code: String?= "",
    @SerializedName("values")
    @Expose
    var values: List<Value>?= emptyList()

)
