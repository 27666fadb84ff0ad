/*
 * Gson-mapped data class whose fields are all nullable and default to null, so a partly filled
 * instance can be built with named arguments.
 */
package ab.damumed.model.partner.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PreOrderQueryModel(
        @field:Expose
        @field:SerializedName("beginDate")
        var beginDate: String? = null,

        @field:Expose
        @field:SerializedName("currency")
        var currency: Int? = null,

        @field:Expose
        @field:SerializedName("description")
        var description: String? = null,

        @field:Expose
        @field:SerializedName("endDate")
        var endDate: String? = null,

        @field:Expose
        @field:SerializedName("note")
        var note: String? = null,

        @field:Expose
        @field:SerializedName("offerId")
        var offerId: Int? = null,

        @field:Expose
        @field:SerializedName("price")
        var price: Double? = null,

        @field:Expose
        @field:SerializedName("remotely")
        var remotely: Boolean? = null
)
