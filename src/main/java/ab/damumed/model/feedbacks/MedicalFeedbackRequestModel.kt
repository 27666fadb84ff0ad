/*
 * Carries request fields mapped by Gson to JSON keys: a chainTypes list of Ints, personId, skip,
 * take and a uid string.
 */
package ab.damumed.model.feedbacks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor and callers
 * can set only the fields they need.
 */
data class MedicalFeedbackRequestModel (
    @SerializedName("chainTypes")
    @Expose
    var chainTypes: List<Int>? = null,
    @SerializedName("personId")
    @Expose
    var personId: Int? = null,
    @SerializedName("skip")
    @Expose
    var skip: Int? = null,
    @SerializedName("take")
    @Expose
    var take: Int? = null,
    @SerializedName("uid")
    @Expose
    var uid: String? = null
)
