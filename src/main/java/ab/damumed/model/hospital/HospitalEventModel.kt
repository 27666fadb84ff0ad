/*
 * Wraps a Gson-filled list of hospital events together with a total count that defaults to zero.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalEventModel(
    @Expose @SerializedName("data")
    var data: List<HospitalEventItemModel>? = null,
    @Expose @SerializedName("total")
    var total: Int? = 0
)
