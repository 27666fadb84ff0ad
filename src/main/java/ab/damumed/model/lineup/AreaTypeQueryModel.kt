/*
 * Query wrapper that sends a single nullable integer area type.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AreaTypeQueryModel(
    @Expose
    @SerializedName("type")
    var type: Int? = null
)
