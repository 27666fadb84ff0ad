/*
 * Groups a person id, a status value and skip and take counts into one nullable, Gson-mapped
 * object read or written as JSON.
 */
package ab.damumed.model.consent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AgreementListQueryModel(
    @SerializedName("personId")
    @Expose
    var personId: Int? = null,

    @SerializedName("skip")
    @Expose
    var skip: Int? = null,

    @SerializedName("status")
    @Expose
    var status: Int? = null,

    @SerializedName("take")
    @Expose
    var take: Int? = null
)
