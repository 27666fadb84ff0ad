/*
 * Describes a demand whose patient is a FamilyModel instead of an AccountModel, reusing five of
 * DemandModel's JSON keys, each field nullable and defaulting to null.
 */
package ab.damumed.model.demand

import ab.damumed.model.account.FamilyModel
import com.google.gson.annotations.SerializedName

data class OperatorDemandFamilyModel(
    @SerializedName("ateId")
    var ateId:Int? = null,
    @SerializedName("description")
    var description:String? = null,
    @SerializedName("patient")
    var patient:FamilyModel? = null,
    @SerializedName("responsibleId")
    var responsibleId:Int? = null,
    @SerializedName("systemType")
    var systemType:Int? = null
)
