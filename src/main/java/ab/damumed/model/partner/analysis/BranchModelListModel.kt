package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data : [BranchModelListModelItem]
 * ---
 * total : [Int]
 * */
data class BranchModelListModel(
    @field:Expose
    @field:SerializedName("data")
    var data: MutableList<BranchModelListModelItem>? = null,
    @field:Expose
    @field:SerializedName("total")
    var total: Int? = null
)
