/*
 * Gson-mapped data class for one entry in ServiceModelListModel's data list, with every field
 * nullable and null by default.
 */
package ab.damumed.model.partner.service

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Name and description each come twice: as plain strings and as nested ResourceCodeModel objects
 * under nameCode and descriptionCode, and nothing here keeps the two forms in step.
 */
data class ServiceModelListModelItem(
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
        @field:SerializedName("id")
        var id: Int? = null,

        @field:Expose
        @field:SerializedName("name")
        var name: String? = null,

        @field:Expose
        @field:SerializedName("nameCode")
        var nameCode: ResourceCodeModel? = null,

        @field:Expose
        @field:SerializedName("price")
        var price: Double? = null
)
