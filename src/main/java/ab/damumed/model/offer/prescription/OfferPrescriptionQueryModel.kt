/*
 * Gson-mapped query with an integer ateMasterDataId and a string sourceId. Gson's default
 * serialization omits fields left null.
 */
package ab.damumed.model.offer.prescription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OfferPrescriptionQueryModel(

    @Expose
    @SerializedName("ateMasterDataId")
    var ateMasterDataId: Int? = null,

    @Expose
    @SerializedName("sourceId")
    var sourceId: String? = null
)
