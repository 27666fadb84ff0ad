/*
 * Pairs a deserialized list of fact items with a separate total count. Either one may be null, so
 * callers must handle an absent list or count.
 */
package ab.damumed.model.facts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FactModelListModel(
    @SerializedName("data")
    @Expose
    var data: MutableList<FactModelListItemModel>? = null,
    @SerializedName("total")
    @Expose
    var total: Int? = null
)
