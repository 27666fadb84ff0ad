package ab.damumed.model.demand

import ab.damumed.model.account.AccountModel
import vb.c_2

/**
 * All fields default to null, so the no-argument constructor works.
 */
data class OperatorDemandModel(

    @c_2("ateId")
    var ateId: Int? = null,

    @c_2("description")
    var description: String? = null,

    @c_2("patient")
    var patient: AccountModel? = null,

    @c_2("responsibleId")
    var responsibleId: Int? = null,

    @c_2("systemType")
    var systemType: Int? = null
)
