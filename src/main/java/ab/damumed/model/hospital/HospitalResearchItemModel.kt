/*
 * Gson-mapped research result whose formattedDate rewrites performDate from year-month-day-time
 * form into day.month.year text.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class HospitalResearchItemModel(

     @SerializedName("id")@Expose var id: Long? = null,
     @SerializedName("name")@Expose var name: String? = null,
     @SerializedName("performDate")@Expose var performDate: String? = null,
     @SerializedName("performer")@Expose var performer: String? = null

){
     /**
      * Builds new formatters on each read and returns an empty string whenever the date cannot be
      * produced.
      */
     val formattedDate: String get() {
          var formatted = ""

          val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
          val outputFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

          var date: Date? = null
          try {
               // A null performDate returns an empty string before parsing. Text shorter than the
               // seconds field throws, while extra text after the seconds, such as fractions or a
               // zone, is ignored.
               date = inputFormat.parse(this.performDate ?: return "")
          } catch (e: ParseException) {
               e.printStackTrace()
               return ""
          }
          try {
               // The parsed time is dropped and only day, month and year are written, joined by
               // dots.
               formatted = outputFormat.format(date)
          }catch (e:Exception){
              // a formatting failure leaves the result empty
          }
          return formatted
     }
}
