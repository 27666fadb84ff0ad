/*
 * Gson-mapped query with an appeal type, an organization id and skip and take counts, all nullable
 * and null by default.
 */
package ab.damumed.model.appeal

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppealListQueryModel(
	@Expose @SerializedName("appealType") var appealType: Int? = null,
	@Expose @SerializedName("organizationId") var organizationId: Long? = null,
	@Expose @SerializedName("skip") var skip: Int? = null,
	@Expose @SerializedName("take") var take: Int? = null
)
