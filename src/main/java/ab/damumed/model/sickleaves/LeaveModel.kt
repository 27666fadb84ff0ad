/*
 * Gson-mapped sick-leave record with the same six nullable string fields as the certificate model.
 * Two computed properties turn the begin and end timestamps into day-month-year text. Each getter
 * builds its own formatters, so the reads share no state.
 */
package ab.damumed.model.sickleaves

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class LeaveModel (

	@Expose
	@SerializedName("beginDate")
	var beginDate : String? = null,
	@Expose
	@SerializedName("doctor")
	var doctor : String? = null,
	@Expose
	@SerializedName("endDate")
	var endDate : String? = null,
	@Expose
	@SerializedName("organization")
	var organization : String? = null,
	@Expose
	@SerializedName("status")
	var status : String? = null,
	@Expose
	@SerializedName("type")
	var type : String? = null
) {
	/**
	 * Unlike the selection model, a null beginDate yields null rather than an empty string,
	 * because the let calls skip both the parse and the format.
	 */
	val formattedBeginDate: String?
		get() {
            var date: Date?
            var strDate: String? = ""
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val targetDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            try {
                date = beginDate?.let { inputDateFormat.parse(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
                // Text that does not match yyyy-MM-dd'T'HH:mm:ss yields an empty string instead.
                return ""
            }
            try {
                strDate = date?.let { targetDateFormat.format(it) }
            } catch (e: Exception) {
            }
            return strDate
        }

	/**
	 * Repeats the formattedBeginDate steps on endDate: a missing date gives null, unparseable text
	 * gives an empty string, and anything else gives dd.MM.yyyy.
	 */
	val formattedEndDate: String?

		get() {
            var date: Date?
            var strDate: String? = ""
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val targetDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            try {
                date = endDate?.let { inputDateFormat.parse(it) }
            } catch (e: ParseException) {
                e.printStackTrace()
                return ""
            }
            try {
                strDate = date?.let { targetDateFormat.format(it) }
            } catch (e: Exception) {
            }
            return strDate
        }

}
