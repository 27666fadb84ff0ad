/*
 * Holds one hospital document that Gson fills from the JSON keys named in @SerializedName, with
 * nested resource code, organization and signature objects. Two computed getters turn the create
 * and expire timestamps into display strings. Each call builds fresh SimpleDateFormat instances,
 * so no formatter state is shared between calls.
 */
package ab.damumed.model.hospital

import ab.damumed.model.resourcecode.ResourceCodeModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every field defaults to null except uid, which defaults to an empty string.
 */
data class HospitalDocumentModel(
    @Expose @SerializedName("createDate")
    var createDate: String? = null,
    @Expose @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @Expose @SerializedName("expireDate")
    var expireDate: String? = null,
    @Expose @SerializedName("fileCode")
    var fileCode: ResourceCodeModel? = null,
    @Expose @SerializedName("fileId")
    var fileId: Int? = null,
    @Expose @SerializedName("id")
    var id: Int? = null,
    @Expose @SerializedName("name")
    var name: String? = null,
    @Expose @SerializedName("nameCode")
    var nameCode: ResourceCodeModel? = null,
    @Expose @SerializedName("organizationId")
    var organizationId: Int? = null,
    @Expose @SerializedName("organization")
    var organization: OrganizationModel? = null,
    @Expose @SerializedName("owner")
    var owner: String? = null,
    @Expose @SerializedName("signatures")
    var signatures: List<Signature>? = null,
    @Expose @SerializedName("status")
    var status: Int? = null,
    @Expose @SerializedName("statusName")
    var statusName: String? = null,
    @Expose @SerializedName("subject")
    var subject: String? = null,
    @Expose @SerializedName("topic")
    var topic: String? = null,
    @Expose @SerializedName("uid")
    var uid: String?=""

) {
    /**
     * Converts createDate from yyyy-MM-dd'T'HH:mm:ss to dd.MM.yyyy HH:mm and drops the seconds.
     * Both formats use the default time zone, so the clock time stays as written. Returns null for
     * a null createDate and an empty string for one that cannot be parsed.
     */
    val formattedDate: String? get() {
        val encodeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val decodeFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

        var date: Date?
        var result: String? = ""

        try {
            // parse reads from the start of the text and ignores anything left over, so a value
            // with fractional seconds or a zone suffix still parses, and that suffix has no
            // effect.
            date = createDate?.let { encodeFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        try {
            result = if (date != null) decodeFormat.format(date) else null
        } catch (e: Exception) {
        }

        return result
    }

    /**
     * Does the same for expireDate but keeps only the date. Unlike formattedDate, a null,
     * unparseable or unformattable value always gives an empty string, never null.
     */
    val formattedExpireDate: String? get() {
        val encodeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val decodeFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        var result: String? = null
        var date: Date? = null
        try {
            date = expireDate?.let { encodeFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        try {
            if (date != null) {
                result = decodeFormat.format(date)
            }
        } catch (e: Exception) {
            return ""
        }

        return if (result == null) "" else result
    }
}
