/*
 * Gson-mapped account, feature type and status values, each starting null.
 */
package ab.damumed.model.feature

import com.google.gson.annotations.SerializedName

/**
 * Gson's default settings drop null fields when writing JSON.
 */
data class FeatureRequestModel(
    @SerializedName("accountId")
    var accountId: Int? = null,

    @SerializedName("featureType")
    var featureType: Int? = null,

    @SerializedName("status")
    var status: Int? = null
)
