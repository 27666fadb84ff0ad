/*
 * Describes one message as Gson reads it from JSON, and adds a display date derived from the raw
 * createDate text.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MessagesModelListItemModel(

	@field:Expose
	@field:SerializedName("roomId")
	var roomId: Int? = null,

	@field:Expose
	@field:SerializedName("content")
	var content: String? = null,

	@field:Expose
	@field:SerializedName("id")
	var id: Int? = null,

	@field:Expose
	@field:SerializedName("contentType")
	var contentType: Int? = null,

	@field:Expose
	@field:SerializedName("accountId")
	var accountId: Int? = null,

	@field:Expose
	@field:SerializedName("createDate")
	var createDate: String? = null,

	@field:Expose
	@field:SerializedName("account")
	var account: Account? = null
) {

	/**
	 * Both formatters use the default time zone, so the clock time is unchanged; e.g.
	 * "2021-03-05T14:07:09" becomes "05.03.2021 14:07".
	 */
	val formattedDate: String? get() {
		val fromServer: DateFormat =
			SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
		val formattedDate: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
		var date: Date? = null
		var finalDate: String? = ""
		try {
			// parse(String) ignores text after the seconds, but a mismatch before that throws, and
			// the getter returns "".
			date = createDate?.let { fromServer.parse(it) }
		} catch (e: ParseException) {
			e.printStackTrace()
			return ""
		}
		try {
			finalDate = date?.let { formattedDate.format(it) }
		} catch (e: Exception) {
		}
		// A null createDate yields null here, not "".
		return finalDate
	}

}
