/*
 * Maps one referral chain entry from JSON with Gson, with every field nullable so that keys absent
 * from the payload simply stay null. The only logic is the computed date property. It reformats
 * chainDate from the server's timestamp text into a year-month-day string. It returns an empty
 * string when chainDate is null or cannot be parsed.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every constructor parameter has a null default, so the class also gets a no-argument
 * constructor. Fields typed Any hold whatever JSON shape Gson produces for them.
 */
data class RefferalsChainModel(

    @SerializedName("assistancePlaceID")
    var assistancePlaceID: Int? = null,

    @SerializedName("assistancePlaceName")
    var assistancePlaceName: String? = null,

    @SerializedName("chainDate")
    var chainDate: String? = null,

    @SerializedName("chainType")
    var chainType: Int? = null,

    @SerializedName("childCount")
    var childCount: Any? = null,

    @SerializedName("childTypes")
    var childTypes: Any? = null,

    @SerializedName("createDate")
    var createDate: String? = null,

    @SerializedName("deleteDate")
    var deleteDate: Any? = null,

    @SerializedName("externalCase")
    var externalCase: String? = null,

    @SerializedName("feedbackContentType")
    var feedbackContentType: Int? = null,

    @SerializedName("feedbacks")
    var feedbacks: Any? = null,

    @SerializedName("financeSourceId")
    var financeSourceId: String? = null,

    @SerializedName("financeSourceName")
    var financeSourceName: String? = null,

    @SerializedName("finerobReferralID")
    var finerobReferralID: Int? = null,

    @SerializedName("_id")
    var _id: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("_Id")
    var _Id: String? = null,

    @SerializedName("isTerritoryServiceDoctor")
    var isTerritoryServiceDoctor: Boolean? = null,

    @SerializedName("parentExternalCase")
    var parentExternalCase: Any? = null,

    @SerializedName("paymentTypeID")
    var paymentTypeID: Int? = null,

    @SerializedName("paymentTypeName")
    var paymentTypeName: String? = null,

    @SerializedName("person")
    var person: Any? = null,

    @SerializedName("personID")
    var personID: Int? = null,

    @SerializedName("receiverDepartmentName")
    var receiverDepartmentName: Any? = null,

    @SerializedName("receiverOrganizationId")
    var receiverOrganizationId: Int? = null,

    @SerializedName("receiverOrganization")
    var receiverOrganization: String? = null,

    @SerializedName("receiverPostName")
    var receiverPostName: Any? = null,

    @SerializedName("recordContentType")
    var recordContentType: Int? = null,

    @SerializedName("recordID")
    var recordID: Int? = null,

    @SerializedName("referralId")
    var referralId: Int? = null,

    @SerializedName("referralServiceId")
    var referralServiceId: Int? = null,

    @SerializedName("referralStatusId")
    var referralStatusId: Int? = null,

    @SerializedName("referralStatusName")
    var referralStatusName: String? = null,

    @SerializedName("regDate")
    var regDate: String? = null,

    @SerializedName("securityLevelID")
    var securityLevelID: Int? = null,

    @SerializedName("senderDepartmentName")
    var senderDepartmentName: String? = null,

    @SerializedName("senderOrganizationId")
    var senderOrganizationId: Int? = null,

    @SerializedName("senderOrganization")
    var senderOrganization: String? = null,

    @SerializedName("senderPostName")
    var senderPostName: String? = null,

    @SerializedName("serviceCode")
    var serviceCode: String? = null,

    @SerializedName("serviceID")
    var serviceID: Int? = null,

    @SerializedName("service")
    var service: String? = null,

    @SerializedName("treatmentReasonID")
    var treatmentReasonID: Int? = null,

    @SerializedName("treatmentReasonName")
    var treatmentReasonName: String? = null
) {
    // This getter is recomputed on every read, with nothing cached, and builds a fresh pair of
    // formatters each time.
    val date: String get() {
        // The pattern has no zone or fraction part. The single-argument parse reads only a
        // matching prefix, so any trailing text after the seconds is ignored.
        val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // Both formatters use the default time zone, so the calendar day written out is the same
        // one read from the input.
        val userFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        return try {
            // The elvis return leaves the whole getter with an empty string when chainDate is
            // null, before any parsing happens.
            val convertedDate = serverFormat.parse(chainDate ?: return "")
            // Only the year, month and day survive; the time of day is dropped.
            userFormat.format(convertedDate)
        } catch (e: ParseException) {
            // Text whose start does not match the server pattern lands here. The stack trace is
            // printed and the date falls back to an empty string.
            e.printStackTrace()
            ""
        }
    }
}
