/*
 * Gson request body for a helpdesk post; ticketId, postId and text map to same-named JSON keys,
 * all nullable.
 */
package ab.damumed.model.helpdesk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupportPostRequestModel(
    @SerializedName("ticketId")
    @Expose
    var ticketId: Int? = null,
    @SerializedName("postId")
    @Expose
    var postId: Int? = null,
    @SerializedName("text")
    @Expose
    var text: String? = null

)
