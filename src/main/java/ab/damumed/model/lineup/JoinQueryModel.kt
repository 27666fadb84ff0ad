/*
 * Gson request body naming, by id, the queue to join.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JoinQueryModel(
    @SerializedName("queueId")
    @Expose
    var queueId: Int? = null
)
