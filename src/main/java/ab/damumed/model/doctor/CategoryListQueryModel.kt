package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of getCategories: the region and, optionally, one location. Gson leaves null
 * fields out of the JSON.
 */
data class CategoryListQueryModel (

    @Expose
    @SerializedName("ateId")
    var ateId: Int? = null,

    @Expose
    @SerializedName("locationId")
    var locationId: Int? = null
)
