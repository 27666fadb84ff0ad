/*
 * Gson-mapped page of clinic items plus a total count. When the total key is absent, total stays
 * 0.
 */
package ab.damumed.model.partner

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClinicModelListModel(

    @SerializedName("data")
    @Expose
    var data: MutableList<ClinicModelListModelItem>? = null,

    @SerializedName("total")
    @Expose
    var total: Int? = 0,

    )
