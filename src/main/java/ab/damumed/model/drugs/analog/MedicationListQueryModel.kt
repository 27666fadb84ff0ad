/*
 * Query for a medication list: search text plus skip and take counts, all nullable.
 */
package ab.damumed.model.drugs.analog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * With default Gson settings, null fields are left out when serialised.
 */
data class MedicationListQueryModel(

    @SerializedName("search")
    @Expose
    var search: String? = null,
    @SerializedName("skip")
    @Expose
    var skip: Int? = null,
    @SerializedName("take")
    @Expose
    var take: Int? = null
)
