/*
 * Carries a single nullable integer "type", which Gson serializes under that same key.
 */
package ab.damumed.model.pregnant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PregnantViewQueryModel (

    @SerializedName("type")
    @Expose
    var type: Int? = null

)
