/*
 * Gson-mapped appeal payload whose four nullable fields default to null, so the no-argument
 * constructor yields an all-null object.
 */
package ab.damumed.model.appeal

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppealCreateModel(
	@Expose @SerializedName("appealType") var appealType: Int? = null,
	@Expose @SerializedName("comment") var comment: String? = null,
	@Expose @SerializedName("id") var id: Int? = null,
	@Expose @SerializedName("organizationId") var organizationId: Long? = null

)
