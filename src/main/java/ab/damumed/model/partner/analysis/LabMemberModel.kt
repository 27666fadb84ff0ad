package ab.damumed.model.partner.analysis

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * address : [String]
 * ---
 * ateId : [Int]
 * ---
 * id : [Int]
 * ---
 * name : [String]
 * ---
 * phones : [Any]
 * ---
 * sourceId : [String]
 * */
data class LabMemberModel(
    @field:SerializedName("address")
    @Expose
    var address: String? = null,
    @field:SerializedName("ateId")
    @Expose
    var ateId: Int? = null,
    @field:SerializedName("id")
    @Expose
    var id: Int? = null,
    @field:SerializedName("name")
    @Expose
    var name: String? = null,
    @field:SerializedName("phones")
    @Expose
    var phones: Any? = null,
    @field:SerializedName("sourceId")
    @Expose
    var sourceId: String? = null
)
