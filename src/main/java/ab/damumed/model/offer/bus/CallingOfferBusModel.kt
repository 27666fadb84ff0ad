/*
 * Groups an agreement, clinic, position and list of times under one id for Gson, with every field
 * marked Expose.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallingOfferBusModel(
	@field:Expose
	@field:SerializedName("agreement")
	var agreement: Agreement? = Agreement(),
	@field:Expose
	@field:SerializedName("clinic")
	var clinic: String? = "",
	@field:Expose
	@field:SerializedName("id")
	var id: Int? = 0,
	@field:Expose
	@field:SerializedName("position")
	var position: String? = "",
	@field:Expose
	@field:SerializedName("sourceId")
	var sourceId: String? = "",
	@field:Expose
	@field:SerializedName("times")
	var times: List<Time>? = emptyList()
)
