/*
 * Gson-mapped name and checked flag, both nullable and defaulting to null.
 */
package ab.damumed.model.filter

import com.google.gson.annotations.SerializedName

data class FilterModel(
        @SerializedName("name") var name: String? = null,
        @SerializedName("checked") var checked: Boolean? = null
)
