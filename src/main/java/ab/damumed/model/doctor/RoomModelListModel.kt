package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// Кабинет
data class RoomModelListModel(
    @SerializedName("data")
    @Expose
    var data: List<RoomModelListItemModel>? = null,

    @SerializedName("total")
    @Expose
    var total: Int? = null,
)
