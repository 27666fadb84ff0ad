/*
 * Gson-mapped area entry whose nullable properties are bound to JSON keys through @Expose and
 * @SerializedName.
 */
package ab.damumed.model.selection

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Area (

	@Expose
	@SerializedName("careAtHome")
	var careAtHome : Boolean? = null,
	@Expose
	@SerializedName("id")
	var id : Long? = null,
	@Expose
	@SerializedName("name")
	var name : String? = null
)
