/*
 * One team entry as Gson maps it; every field is nullable, so absent JSON keys leave null.
 */
package ab.damumed.model.team

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TeamItemModel (
    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("orderBy")
    var orderBy: Int? = null,
    @Expose
    @SerializedName("role")
    var role: String? = null
)
