/*
 * Wraps a JSON substances list, where the list and each entry may be null.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.SerializedName

data class ProductSpecificationsModel(
	@field:SerializedName("substances")
	var substances: List<Substance?>? = null
)
