/*
 * Holds one agreement record for Gson, with each property bound to the JSON key named in its
 * SerializedName annotation.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so a key missing from the JSON stays null.
 */
data class AgreementModel(
    @SerializedName("agreementType")
    var agreementType: Int? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("createDate")
    var createDate: String? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("fileId")
    var fileId: Int? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("sourceId")
    var sourceId: String? = null,
    @SerializedName("sourceType")
    var sourceType: Int? = null
)
