/*
 * Mirrors MedicalFeedbackModel, but its "data" list holds ProviderFeedbackModel items, with
 * "total" read as a separate Int.
 */
package ab.damumed.model.feedbacks

import ab.damumed.model.healthPassport.ProviderFeedbackModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing "data" key leaves the list null, not empty.
 */
data class ProviderFeedbackDataModel (
    @SerializedName("data")
    @Expose
    var data: MutableList<ProviderFeedbackModel>? = null,
    @SerializedName("total")
    @Expose
    var total: Int? = null
)
