/*
 * Gson-mapped link between a fact and a tag: factUid and tagId are plain keys, while tag nests a
 * full TagModelItem.
 */
package ab.damumed.model.facts.factTags

import ab.damumed.model.facts.tags.TagModelItem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Dates and rowVersion stay raw strings, so any parsing or comparison is left to callers.
 */
data class FactTagModelItem(
    @Expose
    @SerializedName("createDate")
    var createDate: String? = null,
    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @Expose
    @SerializedName("factUid")
    var factUid: String? = null,
    @Expose
    @SerializedName("rowVersion")
    var rowVersion: String? = null,
    @Expose
    @SerializedName("tag")
    var tag: TagModelItem? = null,
    @Expose
    @SerializedName("tagId")
    var tagId: Int? = null,
    @Expose
    @SerializedName("uid")
    var uid: String? = null
)
