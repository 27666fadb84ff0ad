/*
 * Gson-mapped pair of an integer language code and a text value, both nullable and null by
 * default.
 */
package ab.damumed.model.partner.offer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Value(
        @field:Expose
        @field:SerializedName("language")
        var language: Int? = null,

        @field:Expose
        @field:SerializedName("value")
        var value: String? = null
)
