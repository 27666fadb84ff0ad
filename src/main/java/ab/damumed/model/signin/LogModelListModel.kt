/*
 * Gson-mapped page of log entries: the items in data plus a separate total count, both nullable.
 */
package ab.damumed.model.signin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogModelListModel (
    @Expose
    @SerializedName("data")
    var data: List<LogModelListItemModel>? = null,
    @Expose
    @SerializedName("total")
    var total: Int? = null
)
