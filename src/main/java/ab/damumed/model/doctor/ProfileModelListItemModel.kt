/*
 * Describes one profile entry in a list result, filled in by Gson from JSON using each
 * SerializedName key.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with null defaults, so a JSON key that is missing leaves its
 * property null, and readers must check before use.
 */
data class ProfileModelListItemModel (

    @Expose
    @SerializedName("category")
    var category: String? = null,

    @Expose
    @SerializedName("firstName")
    var firstName: String? = null,

    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("lastName")
    var lastName: String? = null,

    @Expose
    @SerializedName("location")
    var location: String? = null,

    @Expose
    @SerializedName("secondName")
    var secondName: String? = null,

    @Expose
    @SerializedName("type")
    var type: Int? = null,

    @Expose
    @SerializedName("typeName")
    var typeName: String? = null,

    @Expose
    @SerializedName("photoLoaded")
    var photoLoaded: Boolean? = null
)
