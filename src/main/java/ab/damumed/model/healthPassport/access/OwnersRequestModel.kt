/*
 * Holds request parameters for Gson: a begin and end date as strings, skip and take counts, and an
 * accessId, each nullable with a null default.
 */
package ab.damumed.model.healthPassport.access

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OwnersRequestModel(
    @Expose
    @SerializedName("beginDate")
    var beginDate: String? = null,
    @Expose
    @SerializedName("endDate")
    var endDate: String? = null,
    @Expose
    @SerializedName("skip")
    var skip: Int? = null,
    @Expose
    @SerializedName("take")
    var take: Int? = null,
    @Expose
    @SerializedName("accessId")
    var accessId: String? = null
)
