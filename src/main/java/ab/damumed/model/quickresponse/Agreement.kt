/*
 * Pairs an id and an integer status with a nested Content object read by Gson.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Agreement(
	@Expose
	@SerializedName("content")
	var content: Content? = null,
	@Expose
	@SerializedName("id")
	var id: String? = null,
	@Expose
	@SerializedName("status")
	var status: Int? = null
)
