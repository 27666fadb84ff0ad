/*
 * Holds one record decoded from JSON by Gson, with each property bound to its JSON key through an
 * annotation on the backing field, which is what Gson reads and writes. Every property is a
 * nullable var defaulting to null, so a key missing from the payload simply stays null.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor that Gson can use. Properties typed Any? take whatever Gson builds for an untyped
 * value: a map for an object, a list for an array, a Double for any number, or a String or
 * Boolean. The keys "_id", "id" and "_Id" fill three separate properties, and equality compares
 * all of them along with every other field.
 */
data class RecipeChainModel(

	@field:SerializedName("beginDate")
	var beginDate: String? = null,

	@field:SerializedName("chainDate")
	var chainDate: String? = null,

	@field:SerializedName("chainType")
	var chainType: Int? = null,

	@field:SerializedName("childCount")
	var childCount: Any? = null,

	@field:SerializedName("childTypes")
	var childTypes: Any? = null,

	@field:SerializedName("createDate")
	var createDate: String? = null,

	@field:SerializedName("deleteDate")
	var deleteDate: Any? = null,

	@field:SerializedName("doctorId")
	var doctorId: Int? = null,

	@field:SerializedName("doctorName")
	var doctorName: String? = null,

	@field:SerializedName("endDate")
	var endDate: String? = null,

	@field:SerializedName("externalCase")
	var externalCase: String? = null,

	@field:SerializedName("feedbackContentType")
	var feedbackContentType: Int? = null,

	@field:SerializedName("feedbacks")
	var feedbacks: Any? = null,

	@field:SerializedName("guid")
	var guid: String? = null,

	@field:SerializedName("_id")
	var _id: String? = null,

	@field:SerializedName("id")
	var id: String? = null,

	@field:SerializedName("_Id")
	var _Id: String? = null,

	@field:SerializedName("isSigned")
	var isSigned: Boolean? = null,

	@field:SerializedName("number")
	var number: String? = null,

	@field:SerializedName("organizationId")
	var organizationId: Int? = null,

	@field:SerializedName("organizationName")
	var organizationName: String? = null,

	@field:SerializedName("parentExternalCase")
	var parentExternalCase: Any? = null,

	@field:SerializedName("person")
	var person: Any? = null,

	@field:SerializedName("personID")
	var personID: Int? = null,

	@field:SerializedName("prescriptionItems")
	var prescriptionItems: List<PrescriptionItem>? = null,

	@field:SerializedName("recordContentType")
	var recordContentType: Int? = null,

	@field:SerializedName("recordID")
	var recordID: Int? = null,

	@field:SerializedName("registrationDate")
	var registrationDate: String? = null,

	@field:SerializedName("securityLevelID")
	var securityLevelID: Int? = null,

	@field:SerializedName("sourceId")
	var sourceId: String? = null,

	@field:SerializedName("sourceType")
	var sourceType: Int? = null,

	@field:SerializedName("sourceTypeName")
	var sourceTypeName: Any? = null,

	@field:SerializedName("status")
	var status: Int? = null,

	@field:SerializedName("statusName")
	var statusName: String? = null,

	@field:SerializedName("ateMasterDataId")
	var ateMasterDataId: Int? = null
)
