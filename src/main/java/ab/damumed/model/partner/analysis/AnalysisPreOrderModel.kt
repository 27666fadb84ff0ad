package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The positions list and each entry in it may be null; check both.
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
    var positions: MutableList<Position?>? = null,
)
