/*
 * Holds category, delivery type, position types, provider and search values, which Gson writes to
 * or reads from JSON under keys with the same names.
 */
package ab.damumed.model.partner

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson leaves out null fields when it writes JSON unless serializeNulls is set, so only the
 * filled-in values are sent.
 */
data class IndicatorQueryModel(
    @SerializedName("categoryId")
    @Expose
    var categoryId: Int? = null,

    @SerializedName("deliveryType")
    @Expose
    var deliveryType: Int? = null,

    @SerializedName("positionTypes")
    @Expose
    var positionTypes: List<Int?>? = null,

    @SerializedName("providerId")
    @Expose
    var providerId: Int? = null,

    @SerializedName("search")
    @Expose
    var search: String? = null,
)
