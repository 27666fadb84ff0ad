package ab.damumed.model.demand

import ab.damumed.model.account.AccountModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.order.DeliveryModel
import vb.c_2

/**
 * All fields default to null, so Kotlin adds a no-argument constructor. The nested ate and patient
 * objects are kept apart from ateId and patientId, and nothing here keeps them matching.
 */
data class DemandModel(
    @c_2("amount")
    var amount: Int? = null,
    @c_2("ate")
    var ate: AteModel? = null,
    @c_2("ateId")
    var ateId: Int? = null,
    @c_2("cost")
    var cost: Int? = null,
    @c_2("createDate")
    var createDate: String? = null,
    @c_2("currency")
    var currency: Int? = null,
    @c_2("deleteDate")
    var deleteDate: String? = null,
    @c_2("deliveryData")
    var deliveryData: DeliveryModel? = null,
    @c_2("description")
    var description: String? = null,
    @c_2("id")
    var id: Int? = null,
    @c_2("locality")
    var locality: String? = null,
    @c_2("locked")
    var locked: Boolean? = null,
    @c_2("note")
    var note: String? = null,
    @c_2("patient")
    var patient: AccountModel? = null,
    @c_2("patientId")
    var patientId: Int? = null,
    @c_2("positionType")
    var positionType: Int? = null,
    @c_2("responsibleId")
    var responsibleId: Int? = null,
    @c_2("status")
    var status: Int? = null,
    @c_2("systemType")
    var systemType: Int? = null
)
