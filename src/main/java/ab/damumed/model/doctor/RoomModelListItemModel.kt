/*
 * Holds one room list entry with the same fields and JSON keys as RoomModel.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * As a separate data class, its equals never matches a RoomModel even when all four values agree.
 */
data class RoomModelListItemModel (

    @Expose
    @SerializedName("createDate")
    var createDate: String? = null,

    @Expose
    @SerializedName("deleteDate")
    var deleteDate: String? = null,

    @Expose
    @SerializedName("id")
    var id: Int? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null
)
