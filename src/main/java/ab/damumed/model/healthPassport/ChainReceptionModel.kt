package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

/**
 * One page of reception chains (getReceptionChains). Defaults hold when keys are absent; an
 * explicit JSON null still overrides them.
 */
data class ChainReceptionModel(
        @SerializedName("data") var data: MutableList<ChainReceptionItemModel>? = ArrayList(),
        @SerializedName("total") var total: Int? = 0
)
