/*
 * Wraps a single agreement type value for Gson serialization.
 */
package ab.damumed.model.privacy

import com.google.gson.annotations.SerializedName

data class AgreementRequestModel(
    @SerializedName("agreementType")
    var agreementType: Int? = null
)
