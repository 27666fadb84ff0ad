/*
 * Pairs a mutable list of hospital document entries with a total; data defaults to null while
 * total defaults to zero.
 */
package ab.damumed.model.consent

import ab.damumed.model.hospital.HospitalDocumentModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsentDocumentModel(

    @SerializedName("data")
    @Expose
    var data: MutableList<HospitalDocumentModel>? = null,

    @SerializedName("total")
    @Expose
    var total: Int? = 0

)
