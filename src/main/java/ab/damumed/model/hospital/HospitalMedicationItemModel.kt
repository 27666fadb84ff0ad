/*
 * Gson-mapped medication entry with a name, a numeric status and its display text, each null when
 * its key is absent.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalMedicationItemModel(
        @SerializedName("name") @Expose var name: String? = null,
        @SerializedName("status") @Expose var status: Int? = null,
        @SerializedName("statusName") @Expose var statusName: String? = null
)
