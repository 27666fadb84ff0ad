/*
 * Gson-mapped set of offer query filters, with take and skip for paging and a free-text search.
 * Every field is nullable.
 */
package ab.damumed.model.partner.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field starts as null. With a default Gson instance, null fields are left out of the JSON,
 * so only the filters that were set get sent.
 */
data class OfferQueryModel(
        @SerializedName("ateId")
        @Expose
        var ateId: Int?= null,
        @SerializedName("categoryId")
        @Expose
        var categoryId: Int?= null,
        @SerializedName("deliveryType")
        @Expose
        var deliveryType: Int?= null,
        @SerializedName("memberId")
        @Expose
        var memberId: Int?= null,
        @SerializedName("positionId")
        @Expose
        var positionId: Int?= null,
        @SerializedName("positionTypes")
        @Expose
        var positionTypes: List<Int>? = null,
        @SerializedName("providerId")
        @Expose
        var providerId: Int?= null,
        @SerializedName("take")
        @Expose
        var take: Int?= null,
        @SerializedName("skip")
        @Expose
        var skip: Int?= null,
        @SerializedName("search")
        @Expose
        var search: String?= null
)
