package ab.damumed.model.partner.analysis

import ab.damumed.model.resourcecode.ResourceCodeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Id : [Int]
 * ---
 * Name : [String]
 * ---
 * NameCode : [ResourceCodeModel]
 * ---
 * Note : [String]
 * ---
 * NoteCode : [ResourceCodeModel]
 * ---
 * PhotoId : [Int]
 * ---
 * ProviderId : [Int]
 * */
data class BranchModelListModelItem(
    @field:Expose
    @field:SerializedName("id")
    var id: Int? = null,
    @field:Expose
    @field:SerializedName("name")
    var name: String? = null,
    @field:Expose
    @field:SerializedName("nameCode")
    var nameCode: ResourceCodeModel? = null,
    @field:Expose
    @field:SerializedName("note")
    var note: String? = null,
    @field:Expose
    @field:SerializedName("noteCode")
    var noteCode: ResourceCodeModel? = null,
    @field:Expose
    @field:SerializedName("photoId")
    var photoId: Int? = null,
    @field:Expose
    @field:SerializedName("providerId")
    var providerId: Int? = null
)
