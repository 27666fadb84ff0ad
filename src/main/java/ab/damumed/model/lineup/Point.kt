/*
 * Gson model of a named point carrying its own id and an area id; all fields nullable.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Point(
    @SerializedName("areaId")
    @Expose
    var areaId: Int?=null,
    @SerializedName("id")
    @Expose
    var id: Int?=null,
    @SerializedName("name")
    @Expose
    var name: String?=null
)
