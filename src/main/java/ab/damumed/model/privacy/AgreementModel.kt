/*
 * Holds one agreement record for Gson, with each property bound to its annotated JSON key.
 */
package ab.damumed.model.privacy

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so absent keys stay null and dates stay raw
 * strings.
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
