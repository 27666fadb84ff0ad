/*
 * Holds a single substance's name, which stays null when the JSON lacks it.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.SerializedName

data class Substance(
	@field:SerializedName("name")
	var name: String? = null
)
