/*
 * Describes one feature entry read from JSON, with every field nullable. Because every parameter
 * defaults to null, Kotlin also gives the class a no-argument constructor, so any key missing from
 * the JSON stays null.
 */
package ab.damumed.model.account

import com.google.gson.annotations.SerializedName

data class DisableItem(
    @SerializedName("authenticated")
    var authenticated: Boolean? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("featureType")
    var featureType: Int? = null,
    @SerializedName("handlerType")
    var handlerType: Int? = null,
    @SerializedName("iconCode")
    var iconCode: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("verified")
    var verified: Boolean? = null
)
