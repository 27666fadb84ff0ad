/*
 * Gson-mapped list of research items under "data", with "total" defaulting to 0 when absent.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalResearchModel (

     @SerializedName("data") @Expose var data: List<HospitalResearchItemModel>? = null,
     @SerializedName("total")@Expose var total: Int? = 0

)
