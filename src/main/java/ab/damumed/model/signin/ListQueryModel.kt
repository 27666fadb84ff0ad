/*
 * Gson-mapped paging parameters, skip and take, both nullable and null by default.
 */
package ab.damumed.model.signin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ListQueryModel (
    @Expose
    @SerializedName("skip")
    var skip: Int? = null,
    @Expose
    @SerializedName("take")
    var take: Int? = null
)
