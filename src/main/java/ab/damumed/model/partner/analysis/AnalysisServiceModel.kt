package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data : [AnalysisServiceModelItem]
 * ------
 * Total : [Int]
 * */
data class AnalysisServiceModel(
    @field:Expose
    @field:SerializedName("data")
    var data: MutableList<AnalysisServiceModelItem?>? = null,
    @field:Expose
    @field:SerializedName("total")
    var total: Int? = null
)
