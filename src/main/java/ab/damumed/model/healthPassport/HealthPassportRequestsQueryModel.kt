/*
 * Gson query parameters. Every field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still writes them all. Default Gson serialization leaves
 * out null fields.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HealthPassportRequestsQueryModel(
    @Expose
    @SerializedName("accountUid")
    var accountUid: String? = null,
    @Expose
    @SerializedName("personId")
    var personId: Int? = null,
    @Expose
    @SerializedName("skip")
    var skip: Int? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = null,
    @Expose
    @SerializedName("take")
    var take: Int? = null
)
