/*
 * Gson-mapped pair of a numeric id and display name, each nullable when absent.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Account(

    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("displayName")
    var displayName: String? = null

)
