/*
 * Organization with only an id and name, nested in DispensaryItemModel and separate from the
 * consent package's Organization.
 */
package ab.damumed.model.dispensary

import com.google.gson.annotations.SerializedName

data class Organization(

	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("name")
	var name: String? = null
)
