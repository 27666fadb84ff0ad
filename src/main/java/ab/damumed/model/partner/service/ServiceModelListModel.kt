/*
 * Wraps a nullable mutable list of service items with a total that defaults to 0 and is never
 * derived from the list size.
 */
package ab.damumed.model.partner.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServiceModelListModel(
        @field:Expose
        @field:SerializedName("data")
        var data: MutableList<ServiceModelListModelItem>? = null,

        @field:Expose
        @field:SerializedName("total")
        var total: Int? = 0
)
