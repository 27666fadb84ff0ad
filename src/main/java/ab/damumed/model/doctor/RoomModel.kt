/*
 * Holds one room record as Gson reads or writes it, with both dates kept as unparsed strings.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoomModel (

    @Expose
    @SerializedName("createDate")
    var createDate: String? = null,

    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null
)
