/*
 * Holds one feature record for an account as Gson reads it from JSON, matched by the serialized
 * key names.
 */
package ab.damumed.model.feature

import com.google.gson.annotations.SerializedName

/**
 * Dates stay raw strings, and a key missing from the JSON leaves its field null.
 */
data class FeatureModel(
    @SerializedName("accountId")
    var accountId: Int? = null,

    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @SerializedName("featureType")
    var featureType: Int ? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("status")
    var status: Int ? = null
)
