/*
 * Gson-mapped medication list result: Medication items under the data key and an integer under
 * total.
 */
package ab.damumed.model.drugs.analog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MedicationModelListModel(

    @SerializedName("data")
    @Expose
    var data: List<MedicationModelListModelItem>? = null,

    @SerializedName("total")
    @Expose
    var total: Int? = null
)
