/*
 * Gson-mapped sick-leave certificate holding begin and end dates, doctor, organization, status and
 * type. All are nullable strings kept exactly as received, with no date formatting.
 */
package ab.damumed.model.sickleaves

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CertificateModel(

    @Expose
    @SerializedName("beginDate")
    var beginDate: String? = null,
    @Expose
    @SerializedName("doctor")
    var doctor: String? = null,
    @Expose
    @SerializedName("endDate")
    var endDate: String? = null,
    @Expose
    @SerializedName("organization")
    var organization: String? = null,
    @Expose
    @SerializedName("status")
    var status: String? = null,
    @Expose
    @SerializedName("type")
    var type: String? = null
)
