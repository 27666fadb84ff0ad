/*
 * Holds one patient record read by Gson, with each JSON key mapped to a property through
 * @SerializedName. Two computed properties turn the raw strings into display text: an uppercase
 * full name and a birth date rewritten as day.month.year. Both are recomputed on every read and
 * keep no state.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class PatientChainModel(
    @SerializedName("address")
    @Expose
    val address: String,
    @SerializedName("birthDate")
    @Expose
    val birthDate: String,
    @SerializedName("bloodFactor")
    @Expose
    val bloodFactor: String,
    @SerializedName("bloodGroup")
    @Expose
    val bloodGroup: String,
    @SerializedName("chainDate")
    @Expose
    val chainDate: String,
    @SerializedName("chainType")
    @Expose
    val chainType: Int,
    @SerializedName("citizenship")
    @Expose
    val citizenship: String,
    @SerializedName("createDate")
    @Expose
    val createDate: String,
    @SerializedName("externalCase")
    @Expose
    val externalCase: String,
    @SerializedName("firstName")
    @Expose
    val firstName: String,
    @SerializedName("_id")
    @Expose
    val _id: String,
    @SerializedName("id")
    @Expose
    val id: String,
    @SerializedName("iin")
    @Expose
    val iin: String,
    @SerializedName("isBedPatient")
    @Expose
    val isBedPatient: Boolean,
    @SerializedName("isHomeless")
    @Expose
    val isHomeless: Boolean,
    @SerializedName("isSociallyUnprotected")
    val isSociallyUnprotected: Boolean,
    @SerializedName("isTempOut")
    val isTempOut: Boolean,
    @SerializedName("isVillager")
    val isVillager: Boolean,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("maritalBeginDate")
    val maritalBeginDate: String,
    @SerializedName("maritalEndDate")
    val maritalEndDate: Any,
    @SerializedName("maritalStatus")
    val maritalStatus: String,
    @SerializedName("nationality")
    val nationality: String,
    @SerializedName("personID")
    val personID: Int,
    @SerializedName("phones")
    val phones: String,
    @SerializedName("recordID")
    val recordID: Any,
    @SerializedName("secondName")
    val secondName: String?,
    @SerializedName("securityLevelID")
    val securityLevelID: Int,
    @SerializedName("sex")
    val sex: String,
    @SerializedName("socTypeName")
    val socTypeName: String,
    @SerializedName("workPlace")
    val workPlace: String,
    @SerializedName("workPosition")
    val workPosition: String
){
    // Joins last, first and, when present, second name with single spaces, each uppercased and
    // trimmed of spaces and control characters; for example " ivanov", "petr" and a null second
    // name give "IVANOV PETR".
    val fullName: String get() {
        val builder=StringBuilder()
        // The second name counts as missing both when it is null and when it holds the literal
        // text "null", so neither case adds a trailing part.
        if (secondName == null || secondName == "null") {
            builder.append(lastName.uppercase().trim { it <= ' ' })
            builder.append(" ")
            builder.append(firstName.uppercase().trim { it <= ' ' })
        } else {
            builder.append(lastName.uppercase().trim { it <= ' ' })
            builder.append(" ")
            builder.append(firstName.uppercase().trim { it <= ' ' })
            builder.append(" ")
            builder.append(secondName.uppercase().trim { it <= ' ' })
        }
        return builder.toString()
    }

    // Rewrites the birth date to dd.MM.yyyy, so "1990-05-17T00:00:00" becomes "17.05.1990", and
    // gives an empty string when the date cannot be read.
    val patientBirthDate: String get() {
        var birthDate = ""
        // Both formatters are built fresh on each read, so no formatter is shared between calls.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val currentDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val tempDate: Date
        try {
            // The parse needs only the start of the text to match, so trailing text such as
            // fractional seconds is ignored. Parsing and formatting use the same default time
            // zone, so the calendar day does not shift.
            tempDate = dateFormat.parse(this.birthDate)
        } catch (ignored: ParseException) {
            ignored.printStackTrace()
            birthDate=""
            return birthDate
        }
        try {
            // If formatting throws, the empty string set earlier is returned.
            birthDate = currentDateFormat.format(tempDate)
        } catch (ignored: Exception) {
        }
        return birthDate
    }
}
