/*
 * Icon request carrying a code and integer size, both kept by Gson even when it excludes
 * unannotated fields.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActionIconRequestModel(
    @Expose
    @SerializedName("code")
    var code: String? = null,

    @Expose
    @SerializedName("iconSize")
    var iconSize: Int? = null
)
