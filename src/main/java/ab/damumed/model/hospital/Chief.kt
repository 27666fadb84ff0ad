/*
 * Gson-mapped id and name pair; either field stays null when its JSON key is absent.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Chief(

	@field:Expose
	@field:SerializedName("id")
	var id: Int? = null,

	@field:Expose
	@field:SerializedName("name")
	var name: String? = null
)
