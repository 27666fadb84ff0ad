/*
 * Holds one dispensary-account chain record decoded from JSON with Gson, where each annotated JSON
 * key fills the matching nullable property. Nothing is parsed or checked here: dates stay as raw
 * strings, and callers must handle null for any field.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can use it, and keys absent from the JSON then stay null. Fields typed Any? take whatever
 * JSON shape arrives, and Gson turns numbers into Double, objects into maps and arrays into lists,
 * so callers must cast them. Gson matches key names case-sensitively, so "_id" and "_Id" are
 * separate keys filling separate properties. The generated equals and hashCode compare every
 * property.
 */
data class DispensaryAccountChainItemModel(
    @SerializedName("accountDate")
    var accountDate: String? = null,
    @SerializedName("group")
    var group: String? = null,
    @SerializedName("organization")
    var organization: String? = null,
    @SerializedName("organizationId")
    var organizationId: Int? = null,
    @SerializedName("accountPostName")
    var accountPostName: String? = null,
    @SerializedName("accountPostProfileName")
    var accountPostProfileName: String? = null,
    @SerializedName("accountRegDate")
    var accountRegDate: String? = null,
    @SerializedName("accountRegPostName")
    var accountRegPostName: String? = null,
    @SerializedName("accountRemoveDate")
    var accountRemoveDate: String? = null,
    @SerializedName("accountRemovePostName")
    var accountRemovePostName: String? = null,
    @SerializedName("accountRemoveReasonName")
    var accountRemoveReasonName: String? = null,
    @SerializedName("sickCode")
    var sickCode: String? = null,
    @SerializedName("accountSickName")
    var accountSickName: String? = null,
    @SerializedName("accountSickNote")
    var accountSickNote: Any? = null,
    @SerializedName("chainDate")
    var chainDate: String? = null,
    @SerializedName("chainType")
    var chainType: Int? = null,
    @SerializedName("chainVersion")
    var chainVersion: Int? = null,
    @SerializedName("charSickName")
    var charSickName: String? = null,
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
    @SerializedName("healthGroupName")
    var healthGroupName: String? = null,
    @SerializedName("_id")
    var _id: String? = null,
    @SerializedName("id")
    var id: Any? = null,
    @SerializedName("_Id")
    var _Id: String? = null,
    @SerializedName("observerPostName")
    var observerPostName: String? = null,
    @SerializedName("parentExternalCase")
    var parentExternalCase: Any? = null,
    @SerializedName("person")
    var person: Any? = null,
    @SerializedName("personID")
    var personID: Int? = null,
    @SerializedName("recordContentType")
    var recordContentType: Int? = null,
    @SerializedName("recordID")
    var recordID: Any? = null,
    @SerializedName("securityLevelID")
    var securityLevelID: Int? = null
)
