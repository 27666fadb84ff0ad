/*
 * Gson-mapped menu tree node that wraps one MenuItem and may hold child nodes of the same type in
 * items, nesting to any depth.
 */
package ab.damumed.model.menu

import com.google.gson.annotations.SerializedName

data class MenuModelItem(
        @SerializedName("item") var menuItem: MenuItem? = null,
        @SerializedName("items") var items: ArrayList<MenuModelItem>? = null,
        @SerializedName("showNew") var showNew: Boolean? = null,
        @SerializedName("id") var id: Int? = null,
        @SerializedName("displayType") var displayType: Int? = null,
        @SerializedName("extraData") var extraData: String? = null
)
