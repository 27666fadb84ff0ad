/*
 * Gson-mapped patient with name, a string id and relationship text, each left null when missing
 * from JSON.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalPatientModel (
     @SerializedName("name")@Expose var name: String? = null,
     @SerializedName("id")@Expose var id: String? = null,
     @SerializedName("relationship")@Expose var relationship: String? = null
)
