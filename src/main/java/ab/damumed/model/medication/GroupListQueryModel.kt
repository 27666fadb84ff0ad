/*
 * Carries the values of a group list query to and from JSON through Gson, using the keys named in
 * each SerializedName annotation.
 */
package ab.damumed.model.medication

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson's default settings leave null fields out of the output,
 * so a caller sets only the fields it needs; skip and take are sent as given.
 */
data class GroupListQueryModel(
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
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("offerType")
        var offerType: Int? = null,
        @Expose
        @SerializedName("providerId")
        var providerId: Int? = null,
        @Expose
        @SerializedName("skip")
        var skip: Int? = null,
        @Expose
        @SerializedName("take")
        var take: Int? = null)
