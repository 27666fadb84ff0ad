/*
 * Gson-mapped code string with its list of Value entries; both default to null.
 */
package ab.damumed.model.facts.tags

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NameCode(
    @Expose
    @SerializedName("code")
    var code: String? = null,
    @Expose
    @SerializedName("values")
    var values: List<Value>? = null
)
