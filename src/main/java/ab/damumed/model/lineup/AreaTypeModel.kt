/*
 * Gson-mapped area type with integer id and type code, a display name and an icon code, all
 * nullable.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AreaTypeModel(
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("type")
    var type: Int? = null,
    @Expose
    @SerializedName("iconCode")
    var iconCode: String? = null
)
