/*
 * Gson model of an organization's id, identity code and name.
 */
package ab.damumed.model.privacy

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose counts only when Gson excludes unexposed fields.
 */
data class Organization(

	@Expose
	@SerializedName("id")
	var id: Int? = null,

	@Expose
	@SerializedName("identityCode")
	var identityCode: String? = null,

	@Expose
	@SerializedName("name")
	var name: String? = null

)
