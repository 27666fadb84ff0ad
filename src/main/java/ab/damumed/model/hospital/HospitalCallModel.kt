/*
 * Gson-mapped reply holding a message and a success flag, each null when the JSON omits it.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HospitalCallModel(

	@field:Expose
	@field:SerializedName("message")
	var message: String? = null,

	@field:Expose
	@field:SerializedName("success")
	var success: Boolean? = null
)
