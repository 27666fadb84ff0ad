/*
 * Wraps a single nullable personId, which Gson serializes under that key.
 */
package ab.damumed.model.demand

import com.google.gson.annotations.SerializedName

data class DemandQueryModel(
    @SerializedName("personId")
    var personId:Int? = null
)
