/*
 * Wraps one page of card entries together with the total reported beside it.
 */
package ab.damumed.model.card

import com.google.gson.annotations.SerializedName

data class CardViewModel(
    @SerializedName("data")
    var `data`: List<CardItemModel>? = null,
    @SerializedName("total")
    var total: Int? = null
)
