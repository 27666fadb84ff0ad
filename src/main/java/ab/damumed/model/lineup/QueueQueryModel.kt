/*
 * Gson request body whose only field is a nullable area id.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QueueQueryModel(
    @SerializedName("areaId")
    @Expose
    var areaId: Int? = null
)
