/*
 * Carries the filter and paging values for a location list request. Each field is nullable and is
 * mapped by Gson to the JSON key named in its annotation.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * skip and take are plain integers; nothing here checks their range or relation.
 */
data class LocationListQueryModel(

	@field:Expose
	@field:SerializedName("ateId")
	var ateId: Int? = null,

	@field:Expose
	@field:SerializedName("categoryId")
	var categoryId: Int? = null,

	@field:Expose
	@field:SerializedName("language")
	var language: Int? = null,

	@field:Expose
	@field:SerializedName("skip")
	var skip: Int? = null,

	@field:Expose
	@field:SerializedName("take")
	var take: Int? = null,

	@field:Expose
	@field:SerializedName("type")
	var type: Int? = null
)
