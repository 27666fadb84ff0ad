/*
 * Pairs ProfileModelListItemModel entries with the total value from the same JSON object.
 */
package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * data or total stays null when its key is missing.
 */
data class ProfileModelListModel (

    @Expose
    @SerializedName("data")
    var data: MutableList<ProfileModelListItemModel>? = null,

    @Expose
    @SerializedName("total")
    var total: Int? = null
)
