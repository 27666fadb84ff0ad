/*
 * Holds one node of a tree of screening services as Gson reads it. Because children holds nested
 * nodes of this same type, callers walk the tree recursively. Every field defaults to null, so a
 * missing key leaves null rather than an empty list or a zero.
 */
package ab.damumed.model.screening

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreeningServiceModel (
        @SerializedName("children")
        @Expose
        var children: List<ScreeningServiceModel>? = null,

        @SerializedName("code")
        @Expose
        var code: String? = null,

        @SerializedName("color")
        @Expose
        var color: String? = null,

        @SerializedName("description")
        @Expose
        var description: String? = null,

        @SerializedName("id")
        @Expose
        var id: Int? = null,

        @SerializedName("name")
        @Expose
        var name: String? = null,

        @SerializedName("status")
        @Expose
        var status: Int? = null,

        @SerializedName("statusName")
        @Expose
        var statusName: String? = null,

        @SerializedName("stroke")
        @Expose
        var stroke: String? = null
)
