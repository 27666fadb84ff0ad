/*
 * Holds a Gson-mapped JSON result: a mutable list of ChainFeedbackModel items under "data" and an
 * Int under "total".
 */
package ab.damumed.model.feedbacks

import ab.damumed.model.healthPassport.ChainFeedbackModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so a missing key leaves null, not an empty list or zero.
 */
data class MedicalFeedbackModel (
    @SerializedName("data")
    @Expose
    var data: MutableList<ChainFeedbackModel>? = null,
    @SerializedName("total")
    @Expose
    var total: Int? = null
)
