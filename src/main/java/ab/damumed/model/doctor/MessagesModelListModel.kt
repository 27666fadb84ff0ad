/*
 * Holds a page of messages parsed by Gson: a list whose entries may be null, plus a total count.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessagesModelListModel(

	@field:Expose
	@field:SerializedName("data")
	var data: List<MessagesModelListItemModel?>? = null,

	@field:Expose
	@field:SerializedName("total")
	var total: Int? = null
)
