/*
 * Pairs a text label with a text value, and each stays null when the JSON omits it.
 */
package ab.damumed.model.pregnant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("label")
    @Expose
    var label: String? = null,
    @SerializedName("value")
    @Expose
    var value: String? = null
)
