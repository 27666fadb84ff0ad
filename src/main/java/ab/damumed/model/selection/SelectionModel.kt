/*
 * Gson-mapped selection record linking a person to an area and an organization over begin and end
 * dates. The nested Area and Organization objects are filled by the same Gson mapping. It also
 * exposes the begin date in day-month-year form.
 */
package ab.damumed.model.selection

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SelectionModel (

	@Expose
	@SerializedName("area")
	var area: Area? = null,
	@Expose
	@SerializedName("beginDate")
	var beginDate: String? = null,
	@Expose
	@SerializedName("changeDate")
	var changeDate: String? = null,
	@Expose
	@SerializedName("endDate")
	var endDate: String? = null,
	@Expose
	@SerializedName("id")
	var id: Long? = null,
	@Expose
	@SerializedName("organization")
	var organization: Organization? = null,
	@Expose
	@SerializedName("personId")
	var personId: Long? = null
) {

	/**
	 * Parses beginDate with the yyyy-MM-dd'T'HH:mm:ss pattern and rebuilds it as dd.MM.yyyy,
	 * dropping the time of day. Both formatters are created again on each read.
	 */
	val formattedDate: String?
		get() {
			var date: Date
			var strDate = ""
			val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
			val targetDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
			try {
				// A null beginDate returns an empty string at once through the elvis return. Text
				// that does not match the pattern throws ParseException and also gives an empty
				// string.
				date = inputDateFormat.parse(beginDate ?: return "")
			} catch (e: ParseException) {
				e.printStackTrace()
				return ""
			}
			try {
				strDate = targetDateFormat.format(date)
			} catch (e: Exception) {
			}
			return strDate
		}
}
