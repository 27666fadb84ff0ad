/*
 * Gson-mapped id and name pair read from JSON keys "id" and "name", each nullable.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Doctor(

	@field:Expose
	@field:SerializedName("id")
	var id: Int? = null,

	@field:Expose
	@field:SerializedName("name")
	var name: String? = null
)
