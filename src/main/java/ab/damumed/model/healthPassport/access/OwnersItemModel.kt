/*
 * Holds one owner entry read by Gson: a numeric id, name, region, an integer amount and a
 * notification flag, each nullable with a null default.
 */
package ab.damumed.model.healthPassport.access

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OwnersItemModel(
    @Expose
    @SerializedName("id")
    var id: Long? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("region")
    var region: String? = null,
    @Expose
    @SerializedName("amount")
    var amount: Int? = null,
    @Expose
    @SerializedName("notification")
    var notification: Boolean? = null
)
