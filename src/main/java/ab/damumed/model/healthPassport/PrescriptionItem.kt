/*
 * Gson-mapped holder for one prescription entry's item text.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

data class PrescriptionItem(
    @SerializedName("item")
    var item: String? = null
)
