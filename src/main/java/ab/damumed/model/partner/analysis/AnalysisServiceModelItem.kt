package ab.damumed.model.partner.analysis

import ab.damumed.model.partner.offer.PaymentData
import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * BeginDate : [String]
 * ---
 * ChangeDate : [String]
 * ---
 * Currency : [Int]
 * ---
 * Description : [String]
 * ---
 * DescriptionCode : [ResourceCodeModel]
 * ---
 * EndDate : [String]
 * ---
 * Id : [Int]
 * ---
 * Name : [String]
 * ---
 * NameCode : [ResourceCodeModel]
 * ---
 * PaymentData : [PaymentData]
 * ---
 * Price : [Double]
 * */
data class AnalysisServiceModelItem(
    @field:Expose
    @field:SerializedName("beginDate")
    var beginDate: String? = null,
    @field:Expose
    @field:SerializedName("changeDate")
    var changeDate: String? = null,
    @field:Expose
    @field:SerializedName("currency")
    var currency: Int? = null,
    @field:Expose
    @field:SerializedName("description")
    var description: String? = null,
    @field:Expose
    @field:SerializedName("descriptionCode")
    var descriptionCode: ResourceCodeModel? = null,
    @field:Expose
    @field:SerializedName("endDate")
    var endDate: String? = null,
    @field:Expose
    @field:SerializedName("id")
    var id: Int? = null,
    @field:Expose
    @field:SerializedName("name")
    var name: String? = null,
    @field:Expose
    @field:SerializedName("nameCode")
    var nameCode: ResourceCodeModel? = null,
    @field:Expose
    @field:SerializedName("paymentData")
    var paymentData: PaymentData? = null,
    @field:Expose
    @field:SerializedName("price")
    var price: Double? = null
)
