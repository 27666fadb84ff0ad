/*
 * Gson maps an account id and a member id for a request body; either may be left null.
 */
package ab.damumed.model.favorite

import com.google.gson.annotations.SerializedName

data class FavoriteFindRequestModel(
    @SerializedName("accountId")
    var accountId: Int? = null,

    @SerializedName("memberId")
    var memberId: Int? = null
)
