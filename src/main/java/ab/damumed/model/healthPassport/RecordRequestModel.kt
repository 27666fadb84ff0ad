/*
 * Gson request body holding one record identifier under the JSON key id.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecordRequestModel(

    @SerializedName("id")
    @Expose
    var id: String? = null

)
