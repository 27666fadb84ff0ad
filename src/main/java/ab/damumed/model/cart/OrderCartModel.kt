/*
 * Holds an offer id, patient account and amount, each nullable and mapped by Gson to same-named
 * JSON keys.
 */
package ab.damumed.model.cart

import ab.damumed.model.account.AccountModel
import com.google.gson.annotations.SerializedName

data class OrderCartModel(
    @SerializedName("offerId")
    var offerId: Int? = null,
    @SerializedName("patient")
    var patient: AccountModel? = null,
    @SerializedName("amount")
    var amount: Int? = null
)
