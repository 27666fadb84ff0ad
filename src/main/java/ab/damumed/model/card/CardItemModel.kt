/*
 * Holds one card entry as Gson maps it: id, owning account, brand, holder and pan.
 */
package ab.damumed.model.card

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, a no-argument constructor exists, so JSON keys that are
 * absent stay null.
 */
data class CardItemModel(
    @SerializedName("accountId")
    var accountId: Int? = null,
    @SerializedName("brand")
    var brand: String? = null,
    @SerializedName("holder")
    var holder: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("pan")
    var pan: String? = null
)
