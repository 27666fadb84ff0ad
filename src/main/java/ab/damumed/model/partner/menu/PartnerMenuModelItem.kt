/*
 * Holds one partner menu entry as Gson reads it from JSON, linking a MenuItem feature with its id,
 * sort order, deletion date and extra data.
 */
package ab.damumed.model.partner.menu

import ab.damumed.model.menu.MenuItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any JSON key that is absent stays null.
 */
data class PartnerMenuModelItem (

    @SerializedName("deleteDate")
    @Expose
    var deleteDate: String? = null,

    @SerializedName("extraData")
    @Expose
    var extraData: String? = null,


    @SerializedName("feature")
    @Expose
    var feature: MenuItem? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("orderBy")
    @Expose
    var orderBy: Int? = null
)
