/*
 * Gson request body that identifies a document by its uid string alone.
 */
package ab.damumed.model.consent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DocumentQueryModel (
    @Expose
    @SerializedName("uid")
    var uid: String? = null
)
