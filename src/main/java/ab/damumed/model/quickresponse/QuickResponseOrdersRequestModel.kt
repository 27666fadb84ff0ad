/*
 * Wraps one nullable code string, which Gson maps to the JSON key code.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickResponseOrdersRequestModel(
    @Expose
    @SerializedName("code")
    var code: String? = null
)
