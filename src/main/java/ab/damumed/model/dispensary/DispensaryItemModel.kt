/*
 * Gson-mapped dispensary entry with a code, name, source text and owning organization. Its change
 * and creation dates are kept as raw strings and are never parsed.
 */
package ab.damumed.model.dispensary

import com.google.gson.annotations.SerializedName

data class DispensaryItemModel(

	@field:SerializedName("organization")
	var organization: Organization? = null,

	@field:SerializedName("code")
	var code: String? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("source")
	var source: String? = null,

	@field:SerializedName("changeDate")
	var changeDate: String? = null,

	@field:SerializedName("createDate")
	var createDate: String? = null
)
