/*
 * Gson model of a quick-response document request with ateId, quickResponseType, code and
 * documentType, all nullable and defaulting to null.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickResponseDocumentModel(
    @Expose
    @SerializedName("ateId")
    var ateId: Int? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null,
    @Expose
    @SerializedName("code")
    var code: String? = null,
    @Expose
    @SerializedName("documentType")
    var documentType: String? = null
)
