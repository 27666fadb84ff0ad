/*
 * Groups a name with a list of Entity blocks, where each block holds Item label/value pairs read
 * through Gson keys.
 */
package ab.damumed.model.pregnant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PregnantViewModel(

    @SerializedName("entities")
    @Expose
    var entities: List<Entity>? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null
)
