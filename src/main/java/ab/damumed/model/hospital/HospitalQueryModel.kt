/*
 * Gson-mapped request parameters for hospital queries, with mixed id types (string patient, int
 * employee, long research). With Gson's default settings, null fields are left out of the JSON, so
 * a caller fills in only the keys a request uses.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalQueryModel (
      @SerializedName("patientId")@Expose var patientId:String? = null,
      @SerializedName("employeeId")@Expose  var employeeId:Int? = null,
      @SerializedName("date")@Expose var date:String? = null,
      @SerializedName("researchId")@Expose  var researchId:Long? = null,
      @SerializedName("hospitalDate")@Expose  var hospitalDate:String? = null,
      @SerializedName("documentId")@Expose  var documentId:Int? = null,
      @SerializedName("skip")@Expose  var skip:Int? = null,
      @SerializedName("take")@Expose  var take:Int? = null
)
