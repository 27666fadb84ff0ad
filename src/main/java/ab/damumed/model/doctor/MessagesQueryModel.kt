/*
 * Carries a message query: a room id, skip and take paging values and a name string. Gson
 * serializes each under its annotated key.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessagesQueryModel(

	@field:Expose
	@field:SerializedName("roomId")
	var roomId: Int? = null,

	@field:Expose
	@field:SerializedName("skip")
	var skip: Int? = null,

	@field:Expose
	@field:SerializedName("take")
	var take: Int? = null,

	@field:Expose
	@field:SerializedName("name")
	var name: String? = null
)
