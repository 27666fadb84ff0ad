/*
 * Request body naming a group and an inspection; with Gson's default settings, a null id is left
 * out.
 */
package ab.damumed.model.screening

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreeningServiceQueryModel (
    @SerializedName("groupId")
    @Expose
    var groupId: Int? = null,

    @SerializedName("inspectionId")
    @Expose
    var inspectionId: Int? = null
)
