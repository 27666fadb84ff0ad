/*
 * Holds two counts and a priceFrom to priceTo range, which Gson maps to and from JSON under keys
 * with the same names.
 */
package ab.damumed.model.partner

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON stays null.
 */
data class IndicatorModel(
    @SerializedName("doctors")
    @Expose
    var doctors: Int? = null,

    @SerializedName("priceFrom")
    @Expose
    var priceFrom: Double? = null,

    @SerializedName("priceTo")
    @Expose
    var priceTo: Double? = null,

    @SerializedName("services")
    @Expose
    var services: Int? = null,
)
