/*
 * Query body carrying factUid, personId and skip/take paging; Gson by default omits any null field
 * from the JSON it writes.
 */
package ab.damumed.model.facts.factTags

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FactItemListQueryModel(
    @Expose
    @SerializedName("factUid")
    var factUid: String? = null,
    @Expose
    @SerializedName("personId")
    var personId: Int? = null,
    @Expose
    @SerializedName("skip")
    var skip: Int? = null,
    @Expose
    @SerializedName("take")
    var take: Int? = null
)
