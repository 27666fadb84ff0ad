/*
 * Describes one specialist entry as Gson reads it from a list reply, with location, display texts,
 * price, provider and photo details, each bound to the JSON key in its SerializedName. The name,
 * note and category texts each sit beside a matching ResourceCodeModel field.
 */
package ab.damumed.model.partner.specialist

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so any value may be absent and callers must check
 * it before use; latitude and longitude arrive as strings and need parsing before any numeric use,
 * while price is already a Double.
 */
data class SpecialistModelListModelItem(

        @Expose
        @SerializedName("address")
        var address: String? = null,

        @Expose
        @SerializedName("ateId")
        var ateId: Int? = null,

        @Expose
        @SerializedName("category")
        var category: String? = null,

        @Expose
        @SerializedName("categoryCode")
        var categoryCode: ResourceCodeModel? = null,

        @Expose
        @SerializedName("id")
        var id: Int? = null,

        @Expose
        @SerializedName("latitude")
        var latitude: String? = null,

        @Expose
        @SerializedName("longitude")
        var longitude: String? = null,

        @Expose
        @SerializedName("name")
        var name: String? = null,

        @Expose
        @SerializedName("nameCode")
        var nameCode: ResourceCodeModel? = null,

        @Expose
        @SerializedName("note")
        var note: String? = null,

        @Expose
        @SerializedName("noteCode")
        var noteCode: ResourceCodeModel? = null,

        @Expose
        @SerializedName("photoId")
        var photoId: Int? = null,

        @Expose
        @SerializedName("price")
        var price: Double? = null,

        @Expose
        @SerializedName("providerId")
        var providerId: Int? = null,

        @Expose
        @SerializedName("services")
        var services: Int? = null,

        @Expose
        @SerializedName("photoLoaded")
        var photoLoaded: Boolean? = null
)
