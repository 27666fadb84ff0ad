/*
 * Holds nullable skip and take integers, which Gson serializes under those keys.
 */
package ab.damumed.model.demand

import com.google.gson.annotations.SerializedName

data class DemandRequestModel(
    @SerializedName("skip")
    var skip:Int? = null,
    @SerializedName("take")
    var take:Int? = null,
)
