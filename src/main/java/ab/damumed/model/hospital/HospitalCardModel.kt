/*
 * Holds a hospital card that Gson reads from JSON, with nested Chief and Doctor objects, and turns
 * its hospitalDate text into display strings or a Calendar. Each derived value parses hospitalDate
 * again with the pattern yyyy-MM-dd'T'HH:mm:ss in the default locale on every access, so nothing
 * is cached.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class HospitalCardModel(

	@field:Expose
	@field:SerializedName("address")
	var address: String? = null,

	@field:Expose
	@field:SerializedName("chief")
	var chief: Chief? = null,

	@field:Expose
	@field:SerializedName("clinic")
	var clinic: String? = null,

	@field:Expose
	@field:SerializedName("department")
	var department: String? = null,

	@field:Expose
	@field:SerializedName("diagnosis")
	var diagnosis: String? = null,

	@field:Expose
	@field:SerializedName("doctor")
	var doctor: Doctor? = null,

	@field:Expose
	@field:SerializedName("hospitalDate")
	var hospitalDate: String? = null,

	@field:Expose
	@field:SerializedName("patient")
	var patient: String? = null,

	@field:Expose
	@field:SerializedName("room")
	var room: String? = null,

	@field:Expose
	@field:SerializedName("relationship")
	var relationship: String? = null
) {

	/**
	 * Gives day, month and four-digit year joined by dots, or an empty string when hospitalDate is
	 * null or unparseable.
	 */
	val date: String get() {
		var datsStr= ""
		val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
		val dateFormat2 = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
		val dates: Date
		try{
			// parse(String) ignores text after the seconds, so fractional seconds or a zone suffix
			// do not cause a failure.
			dates = dateFormat.parse(hospitalDate ?: return "")
		}catch (e : ParseException){
			e.printStackTrace()
			return ""
		}
		try{
			datsStr = dateFormat2.format(dates)
		}catch (e : Exception){
			// formatting failure leaves the empty result
		}
		return datsStr
	}

	/**
	 * Same parse as date, but keeps hours and minutes in 24-hour form and drops the seconds.
	 */
	val formattedDate: String get() {
		var datsStr= ""
		val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
		val dateFormat2 = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
		val dates: Date
		try{
			dates = dateFormat.parse(hospitalDate ?: return "")
		}catch (e : ParseException){
			e.printStackTrace()
			return ""
		}
		try{
			datsStr = dateFormat2.format(dates)
		}catch (e : Exception){
			// formatting failure leaves the empty result
		}
		return datsStr
	}

	/**
	 * Unlike the getters, this returns null for a null hospitalDate and lets a ParseException
	 * reach the caller.
	 */
	@Throws(ParseException::class)
	fun stringToCalendar(): Calendar? {
		val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
		val calendar = Calendar.getInstance()
		val dates: Date? = dateFormat.parse(hospitalDate ?: return null)
		if (dates == null) return null
		// The Calendar starts at the current time and is then set to the parsed instant.
		calendar.time = dates
		return calendar
	}
}
