/*
 * Gson-mapped pair of an integer language code and a string value, both null by default.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Value(

    @SerializedName("language")
    @Expose
    var language: Int? = null,

    @SerializedName("value")
    @Expose
    var value: String? = null
)
