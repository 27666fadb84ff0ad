/*
 * Holds the values of an offer list query for Gson to turn into JSON, with an Order nested under
 * the order key as its own object.
 */
package ab.damumed.model.medication

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are Strings, so they go out as JSON strings rather than numbers, while
 * priceFrom and priceTo are Doubles; no field is checked here, so priceFrom may exceed priceTo and
 * skip or take may be negative.
 */
data class OfferListQueryModel(
        @Expose
        @SerializedName("address")
        var address: String? = null,
        @Expose
        @SerializedName("ateId")
        var ateId: Int? = null,
        @Expose
        @SerializedName("deliveryType")
        var deliveryType: Int? = null,
        @Expose
        @SerializedName("latitude")
        var latitude: String? = null,
        @Expose
        @SerializedName("longitude")
        var longitude: String? = null,
        @Expose
        @SerializedName("memberRootId")
        var memberRootId: Int? = null,
        @Expose
        @SerializedName("offerType")
        var offerType: Int? = null,
        @Expose
        @SerializedName("open")
        var open: Boolean? = null,
        @Expose
        @SerializedName("order")
        var order: Order? = null,
        @Expose
        @SerializedName("positionCode")
        var positionCode: Int? = null,
        @Expose
        @SerializedName("search")
        var search: String? = null,
        @Expose
        @SerializedName("skip")
        var skip: Int? = null,
        @Expose
        @SerializedName("take")
        var take: Int? = null,
        @Expose
        @SerializedName("priceFrom")
        var priceFrom: Double? = null,
        @Expose
        @SerializedName("priceTo")
        var priceTo: Double? = null)
