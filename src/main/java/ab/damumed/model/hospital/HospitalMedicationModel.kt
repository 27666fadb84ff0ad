/*
 * Gson-mapped list of medication entries under "data" with "total"; total stays 0 when absent,
 * data stays null.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalMedicationModel (
        @SerializedName("data") @Expose var data: List<HospitalMedicationItemModel>? = null,
        @SerializedName("total") @Expose var total: Int? = 0
        )
