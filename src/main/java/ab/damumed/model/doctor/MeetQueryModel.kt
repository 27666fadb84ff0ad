/*
 * Holds one nullable integer that Gson serializes under the JSON key "to".
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MeetQueryModel(

	@field:Expose
	@field:SerializedName("to")
	var to: Int? = null
)
