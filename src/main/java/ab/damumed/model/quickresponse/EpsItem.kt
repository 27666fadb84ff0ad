/*
 * Gson model of an item's code, id, name and status.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, which gives Gson a no-argument constructor.
 */
data class EpsItem(
	@Expose
	@SerializedName("code")
	var code: String? = null,
	@Expose
	@SerializedName("id")
	var id: String? = null,
	@Expose
	@SerializedName("name")
	var name: String? = null,
	@Expose
	@SerializedName("status")
	var status: Int? = null
)
