/*
 * Requests one page of an account's cards, where skip and take bound the page.
 */
package ab.damumed.model.card

import com.google.gson.annotations.SerializedName

data class CardRequestModel(
        @SerializedName("accountId")
        var accountId: Int? = null,
        @SerializedName("skip")
        var skip: Int? = null,
        @SerializedName("take")
        var take: Int? = null
)
