/*
 * Gson-mapped request body holding a single optional monitoringId value.
 */
package ab.damumed.model.monitoring

import com.google.gson.annotations.SerializedName

data class BlockRequestModel(
        @SerializedName("monitoringId")
        var monitoringId: Int? = null
)
