/*
 * Holds one product record that Gson fills from JSON keys of the same names. Every field is
 * nullable and defaults to null, so a key missing from the JSON leaves its field null.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.SerializedName

data class Product(

	@field:SerializedName("categoryId")
	var categoryId: Int? = null,

	@field:SerializedName("createDate")
	var createDate: String? = null,

	@field:SerializedName("deleteDate")
	var deleteDate: String? = null,

	@field:SerializedName("description")
	var description: String? = null,

	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("productType")
	var productType: Int? = null,

	@field:SerializedName("sourceId")
	var sourceId: String? = null,

	@field:SerializedName("sourceType")
	var sourceType: Int? = null,

	@field:SerializedName("specifications")
	var specifications: String? = null
)
