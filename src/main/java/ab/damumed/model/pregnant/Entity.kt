/*
 * Wraps a nullable list of label/value Item entries under the JSON key "items".
 */
package ab.damumed.model.pregnant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Entity(
    @SerializedName("items")
    @Expose
    var items: List<Item>? = null
)
