/*
 * Gson request body holding one optional group id under the key "groupId".
 */
package ab.damumed.model.screening

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreeningAcceptQueryModel (
    @SerializedName("groupId")
    @Expose
    var groupId: Int? = null
)
