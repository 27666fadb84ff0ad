/*
 * Same keys as MedicalFeedbackRequestModel, except that a single Int chainType replaces the
 * chainTypes list; Gson maps each field to its JSON name.
 */
package ab.damumed.model.feedbacks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable vars, so one instance can be filled in step by step before it is
 * serialized.
 */
data class PatientFeedbackRequestModel (
    @SerializedName("chainType")
    @Expose
    var chainType: Int? = null,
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
