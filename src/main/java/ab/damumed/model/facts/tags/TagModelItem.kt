/*
 * Gson-mapped tag with numeric id, type and orderBy, a display name, a nested NameCode and a
 * checked flag.
 */
package ab.damumed.model.facts.tags

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson can build
 * instances that start from these defaults.
 */
data class TagModelItem(
    @Expose
    @SerializedName("createDate")
    var createDate: String? = null,
    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("nameCode")
    var nameCode: NameCode? = null,
    @Expose
    @SerializedName("orderBy")
    var orderBy: Int? = null,
    @Expose
    @SerializedName("type")
    var type: Int? = null,
    @Expose
    @SerializedName("checked")
    var checked: Boolean? = null,
)
