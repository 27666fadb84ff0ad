/*
 * Gson maps a signature record holding its own id, the ids of a document and a file, and create
 * and delete dates kept as strings.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave fields null.
 */
data class Signature (

        @SerializedName("createDate")
        @Expose
        var createDate: String? = null,

        @SerializedName("deleteDate")
        @Expose
        var deleteDate: String? = null,

        @SerializedName("documentId")
        @Expose
        var documentId: Int? = null,

        @SerializedName("fileId")
        @Expose
        var fileId: Int? = null,

        @SerializedName("id")
        @Expose
        var id: Int? = null
)
