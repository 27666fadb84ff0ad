/*
 * Gson-mapped reception item holding chain date and type, status, content types and a person id;
 * every field is nullable, so missing JSON keys stay null.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

/**
 * Because externalCase and feedbacks are typed as Any, Gson fills them with its generic maps,
 * lists, strings, numbers or booleans rather than specific model classes.
 */
data class ChainOsmsReceptionItemModel(
        @SerializedName("chainDate") var chainDate: String? = null,
        @SerializedName("chainType") var chainType: Int? = null,
        @SerializedName("createDate") var createDate: String? = null,
        @SerializedName("externalCase") var externalCase: Any? = null,
        @SerializedName("feedbackContentType") var feedbackContentType: Int? = null,
        @SerializedName("feedbacks") var feedbacks: List<Any>? = null,
        @SerializedName("id") var id: String? = null,
        @SerializedName("month") var month: Int? = null,
        @SerializedName("personId") var personId: Int? = null,
        @SerializedName("recordContentType") var recordContentType: Int? = null,
        @SerializedName("statusName") var statusName: String? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("year") var year: Int? = null,
        @SerializedName("status") var status: Int? = null
)
