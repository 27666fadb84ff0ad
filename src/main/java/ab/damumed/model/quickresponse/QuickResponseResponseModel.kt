/*
 * Pairs a nullable data string with a nullable integer type. Gson maps them to the JSON keys
 * quickResponseData and quickResponseType.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class  QuickResponseResponseModel(
    @Expose
    @SerializedName("quickResponseData")
    var quickResponseData: String? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null
)
