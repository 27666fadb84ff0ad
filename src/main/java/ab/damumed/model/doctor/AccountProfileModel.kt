/*
 * Holds an account profile as Gson reads it from JSON, each property bound by @SerializedName to a
 * key of the same spelling. Coded values arrive next to readable text: gender with genderName,
 * language with languageName, type with typeName, and the ate object with its ateId. Lists of
 * Contact, Education, Experience, Location, Specialization and Training models are filled in the
 * same parsing pass.
 */
package ab.damumed.model.doctor

import ab.damumed.model.dictionary.AteModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so JSON missing any key still parses; callers
 * must null-check everything, including lists, which may be absent rather than empty.
 */
data class AccountProfileModel(
    @SerializedName("ate")
    @Expose
    var ate: AteModel? = null,

    @SerializedName("ateId")
    @Expose
    var ateId: Int? = null,

    @SerializedName("contacts")
    @Expose
    var contacts: List<Contact>? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("educations")
    @Expose
    var educations: List<Education>? = null,

    @SerializedName("experiences")
    @Expose
    var experiences: List<Experience>? = null,

    @SerializedName("firstName")
    @Expose
    var firstName: String? = null,

    @SerializedName("gender")
    @Expose
    var gender: Int? = null,

    @SerializedName("genderName")
    @Expose
    var genderName: String? = null,

    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("language")
    @Expose
    var language: Int? = null,

    @SerializedName("languageName")
    @Expose
    var languageName: String? = null,

    @SerializedName("lastName")
    @Expose
    var lastName: String? = null,

    @SerializedName("locations")
    @Expose
    var locations: List<Location>? = null,

    @SerializedName("masterId")
    @Expose
    var masterId: Int? = null,

    @SerializedName("photoId")
    @Expose
    var photoId: Int? = null,

    @SerializedName("secondName")
    @Expose
    var secondName: String? = null,

    @SerializedName("specializations")
    @Expose
    var specializations: List<Specialization>? = null,

    @SerializedName("status")
    @Expose
    var status: Int? = null,

    @SerializedName("trainings")
    @Expose
    var trainings: List<Training>? = null,

    @SerializedName("type")
    @Expose
    var type: Int? = null,

    @SerializedName("typeName")
    @Expose
    var typeName: String? = null,

    @SerializedName("uid")
    @Expose
    var uid: String? = null

)
