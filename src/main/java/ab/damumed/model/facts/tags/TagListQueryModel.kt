/*
 * Query body paging tags with skip and take plus a numeric type; every field defaults to null.
 */
package ab.damumed.model.facts.tags

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TagListQueryModel(
    @Expose
    @SerializedName("skip")
    var skip: Int? = null,
    @Expose
    @SerializedName("take")
    var take: Int? = null,
    @Expose
    @SerializedName("type")
    var type: Int? = null
)
