/*
 * Describes one fact type by id, name and orderBy value, plus a checked flag. All four fields are
 * nullable Gson-mapped properties that default to null.
 */
package ab.damumed.model.facts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FactTypeModelItem(
    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("orderBy")
    @Expose
    var orderBy: Int? = null,
    @SerializedName("checked")
    @Expose
    var checked: Boolean? = null
)
