/*
 * Gson-mapped organization entry: address, contacts, id and name are nullable, so a missing JSON
 * key leaves null.
 */
package ab.damumed.model.selection

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Organization (

	@Expose
	@SerializedName("address")
	var address : String? = null,
	@Expose
	@SerializedName("contacts")
	var contacts : String? = null,
	@Expose
	@SerializedName("id")
	var id : Long? = null,
	@Expose
	@SerializedName("name")
	var name : String? = null
)
