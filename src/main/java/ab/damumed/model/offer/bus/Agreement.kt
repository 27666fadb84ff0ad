/*
 * Holds an agreement record for Gson. Every field carries Expose, so a Gson set to honour Expose
 * still reads and writes them all.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Agreement(
	@field:Expose
	@field:SerializedName("agreementType")
	var agreementType: Int? = null,
	@field:Expose
	@field:SerializedName("content")
	var content: String? = null,
	@field:Expose
	@field:SerializedName("createDate")
	var createDate: String? = null,
	@field:Expose
	@field:SerializedName("deleteDate")
	var deleteDate: Any? = null,
	@field:Expose
	@field:SerializedName("id")
	var id: Int? = null,
	@field:Expose
	@field:SerializedName("sourceId")
	var sourceId: String? = null,
	@field:Expose
	@field:SerializedName("sourceType")
	var sourceType: Int? = null
)
