/*
 * Gson maps a JSON pair: an integer language code and its string value.
 */
package ab.damumed.model.hospital

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Value (

        @SerializedName("language")
        @Expose
        var language: Int? = null,

        @SerializedName("value")
        @Expose
        var value: String? = null
)
