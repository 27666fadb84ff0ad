package ab.damumed.model.demand

import ab.damumed.model.account.FamilyModel
import vb.c_2

/**
 * Unlike DemandModel, this has no patientId; patient is a FamilyModel instead.
 */
data class OperatorDemandFamilyModel(
    @c_2("ateId")
    var ateId:Int? = null,
    @c_2("description")
    var description:String? = null,
    @c_2("patient")
    var patient:FamilyModel? = null,
    @c_2("responsibleId")
    var responsibleId:Int? = null,
    @c_2("systemType")
    var systemType:Int? = null
)
