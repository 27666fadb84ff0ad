/*
 * Request model holding only personId, skip and take, each mapped by Gson to the JSON key of the
 * same name and null by default.
 */
package ab.damumed.model.feedbacks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProviderFeedbacksRequestModel (
    @SerializedName("personId")
    @Expose
    var personId: Int? = null,
    @SerializedName("skip")
    @Expose
    var skip: Int? = null,
    @SerializedName("take")
    @Expose
    var take: Int? = null
)
