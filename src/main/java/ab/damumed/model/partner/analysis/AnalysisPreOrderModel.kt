package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The positions list may be null; check it.
 */
data class AnalysisPreOrderModel (
    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("deliveryDate")
    @Expose
    var deliveryDate: String? = null,

    @SerializedName("positions")
    @Expose
    var positions: MutableList<Position>? = null,
)
