/*
 * Gson-mapped package record in which each property is filled from the JSON key of the same name.
 * Every property defaults to null, so a key missing from the payload leaves that property null.
 */
package ab.damumed.model.pack

import ab.damumed.model.menu.MenuItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The feature property reuses the menu's MenuItem model. When sickCodes is present, it is a
 * mutable list that callers can change in place after parsing.
 */
data class PackageModel(

    @SerializedName("accessType")
    @Expose
    var accessType: Int? = null,

    @SerializedName("accessTypeName")
    @Expose
    var accessTypeName: String? = null,

    @SerializedName("deleteDate")
    @Expose
    var deleteDate: String? = null,

    @SerializedName("feature")
    @Expose
    var feature: MenuItem? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("orderBy")
    @Expose
    var orderBy: Int? = null,

    @SerializedName("serviceType")
    @Expose
    var serviceType: Int? = null,

    @SerializedName("serviceTypeName")
    @Expose
    var serviceTypeName: String? = null,

    @SerializedName("sickCodes")
    @Expose
    var sickCodes: MutableList<String>? = null

)
