/*
 * Gson-mapped holder for one nullable hasAccess flag, null when absent.
 */
package ab.damumed.model.appeal

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppealAccessModel(
	@SerializedName("hasAccess")
	@Expose
	var hasAccess: Boolean? = null
)
