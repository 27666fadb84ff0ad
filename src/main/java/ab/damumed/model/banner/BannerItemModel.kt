/*
 * Holds one banner entry as Gson reads it from JSON, with each @SerializedName key matching its
 * property name. Every field is nullable and defaults to null, so a key missing from the payload
 * stays null instead of failing the parse.
 */
package ab.damumed.model.banner

import ab.damumed.model.menu.MenuItem
import com.google.gson.annotations.SerializedName

/**
 * Dates are kept as raw strings with no parsing here, and item nests a MenuItem that Gson fills
 * from the same object.
 */
data class BannerItemModel (
        @SerializedName("beginDate")
        var beginDate: String? = null,
        @SerializedName("createDate")
        var createDate: String? = null,
        @SerializedName("deleteDate")
        var deleteDate: String? = null,
        @SerializedName("endDate")
        var endDate: String? = null,
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("item")
        var item: MenuItem? = null,
        @SerializedName("imageId")
        var imageId: Int? = null,
        @SerializedName("language")
        var language: Int? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("orderBy")
        var orderBy: Int? = null,
        @SerializedName("status")
        var status: Int? = null,
        @SerializedName("systemType")
        var systemType: Int? = null,
        @SerializedName("themeType")
        var themeType: Int? = null,
        @SerializedName("extraData")
        var extraData: String? = null
)
