/*
 * Holds one organization entry, its id, region and name, filled by Gson from JSON keys of the same
 * names; each field may be null.
 */
package ab.damumed.model.healthPassport.access

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AccessItemItemModel(
    @Expose
    @SerializedName("organizationId")
    var organizationId: Long? = null,
    @Expose
    @SerializedName("region")
    var region: String? = null,
    @Expose
    @SerializedName("organizationName")
    var organizationName: String? = null
)
