/*
 * Gson-mapped organization for consent data. Absent keys keep id 0 and an empty NameCode, but an
 * explicit JSON null still yields null.
 */
package ab.damumed.model.consent

import ab.damumed.model.facts.tags.NameCode
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Organization(
    @Expose
    @SerializedName("id")
    var id: Int? = 0,

    @Expose
    @SerializedName("nameCode")
    var nameCode: NameCode? = NameCode()
)
