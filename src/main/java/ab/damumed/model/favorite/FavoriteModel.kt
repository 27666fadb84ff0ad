/*
 * Gson maps a list of favorite records with a total count; an absent list stays null, not empty.
 */
package ab.damumed.model.favorite

import com.google.gson.annotations.SerializedName

data class FavoriteModel(

    @SerializedName("data")
    var data: MutableList<FavoriteItemModel>? = null,

    @SerializedName("total")
    var total: Int? = null

)
