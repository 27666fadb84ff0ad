/*
 * Gson maps an account id with skip and take numbers for a favorites request; any unset field
 * remains null.
 */
package ab.damumed.model.favorite

import com.google.gson.annotations.SerializedName

data class FavoriteRequestModel(

    @SerializedName("accountId")
    var accountId : Int? = null,

    @SerializedName("skip")
    var skip: Int? = null,

    @SerializedName("take")
    var take: Int? = null

)
