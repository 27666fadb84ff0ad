/*
 * Gson-mapped clinic entry, the element type of ClinicModelListModel's data list. Each property
 * follows its JSON key one-to-one and stays null when that key is absent.
 */
package ab.damumed.model.partner

import ab.damumed.model.account.ContactModel
import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude arrive as strings, so callers must parse them before any numeric use.
 * Name and note each have a ResourceCodeModel counterpart. The contacts and socialNetworks lists
 * remain null, not empty, when their keys are missing.
 */
data class ClinicModelListModelItem(

    @SerializedName("address")
    @Expose
    var address: String? = null,

    @SerializedName("ateId")
    @Expose
    var ateId: Int? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("latitude")
    @Expose
    var latitude: String? = null,

    @SerializedName("longitude")
    @Expose
    var longitude: String? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("nameCode")
    @Expose
    var nameCode: ResourceCodeModel? = null,

    @SerializedName("note")
    @Expose
    var note: String? = null,

    @SerializedName("noteCode")
    @Expose
    var noteCode: ResourceCodeModel? = null,

    @SerializedName("photoId")
    @Expose
    var photoId: Int? = null,

    @SerializedName("providerId")
    @Expose
    var providerId: Int? = null,

    @SerializedName("photoLoaded")
    @Expose
    var photoLoaded: Boolean? = null,

    @SerializedName("socialNetworks")
    @Expose
    var socialNetworks: MutableList<SocialNetworkModel>? = null,

    @SerializedName("contacts")
    @Expose
    var contacts: MutableList<ContactModel>? = null,

    @SerializedName("site")
    @Expose
    var site: String? = null

)
