/*
 * Holds one demand record that Gson maps to and from JSON, with each property bound to its key by
 * @SerializedName. Every property is nullable and defaults to null, so a key missing from the JSON
 * stays null, and the class can be built with no arguments.
 */
package ab.damumed.model.demand

import ab.damumed.model.account.AccountModel
import ab.damumed.model.dictionary.AteModel
import ab.damumed.model.order.DeliveryModel
import com.google.gson.annotations.SerializedName

/**
 * The nested ate and patient objects sit beside their own ateId and patientId fields, and nothing
 * here keeps each pair in step, so either side can be null alone.
 */
data class DemandModel(
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("ate")
    var ate: AteModel? = null,
    @SerializedName("ateId")
    var ateId: Int? = null,
    @SerializedName("cost")
    var cost: Int? = null,
    @SerializedName("createDate")
    var createDate: String? = null,
    @SerializedName("currency")
    var currency: Int? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("deliveryData")
    var deliveryData: DeliveryModel? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("locality")
    var locality: String? = null,
    @SerializedName("locked")
    var locked: Boolean? = null,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("patient")
    var patient: AccountModel? = null,
    @SerializedName("patientId")
    var patientId: Int? = null,
    @SerializedName("positionType")
    var positionType: Int? = null,
    @SerializedName("responsibleId")
    var responsibleId: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("systemType")
    var systemType: Int? = null
)
