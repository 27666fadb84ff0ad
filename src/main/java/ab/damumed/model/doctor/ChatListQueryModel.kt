package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of getRooms: one page of chat rooms. Gson leaves null fields out of the JSON.
 */
data class ChatListQueryModel (

    @Expose
    @SerializedName("skip")
    var skip: Int? = null,

    @Expose
    @SerializedName("take")
    var take: Int? = null
)
