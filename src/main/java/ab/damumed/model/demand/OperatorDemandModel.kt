/*
 * Holds an operator demand whose Gson-mapped fields are all nullable and default to null.
 */
package ab.damumed.model.demand

import ab.damumed.model.account.AccountModel
import com.google.gson.annotations.SerializedName

data class OperatorDemandModel(

    @SerializedName("ateId")
    var ateId: Int? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("patient")
    var patient: AccountModel? = null,

    @SerializedName("responsibleId")
    var responsibleId: Int? = null,

    @SerializedName("systemType")
    var systemType: Int? = null
)
