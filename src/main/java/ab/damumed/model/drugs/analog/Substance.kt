/*
 * Substance entry from a Specifications list, holding only a nullable name.
 */
package ab.damumed.model.drugs.analog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Substance(
    @SerializedName("name")
    @Expose
    var name: String? = null,
)
