/*
 * Gson-mapped record with an id, a name, numeric source and type codes, and a type label.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecordModel(

    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("source")
    var source: Int? = null,

    @Expose
    @SerializedName("type")
    var type: Int? = null,

    @Expose
    @SerializedName("typeName")
    var typeName: String? = null

)
