/*
 * Gson maps a resource code record here; its values array becomes a list of Value entries, and any
 * absent field stays null.
 */
package ab.damumed.model.resourcecode

import ab.damumed.model.resorcecode.Value
import com.google.gson.annotations.SerializedName

data class ResourceCodeModel(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("values")
    var values: List<Value>? = null
)
