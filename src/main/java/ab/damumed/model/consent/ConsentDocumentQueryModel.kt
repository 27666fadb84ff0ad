/*
 * Gson request body that names a consent document by its numeric id and carries a subject string.
 */
package ab.damumed.model.consent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsentDocumentQueryModel(

    @Expose
    @SerializedName("documentId")
    var documentId: Int? = null,

    @Expose
    @SerializedName("subject")
    var subject: String? = null
)
