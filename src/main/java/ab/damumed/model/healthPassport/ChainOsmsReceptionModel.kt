/*
 * Wraps a list of reception items with a total count, defaulting to an empty list and zero.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

data class ChainOsmsReceptionModel(
        @SerializedName("data") var data: List<ChainOsmsReceptionItemModel>? = emptyList(),
        @SerializedName("total") var total: Int? = 0
)
