/*
 * Gson request body with an ateId, a mutable list of integer position codes, and skip and take
 * paging values.
 */
package ab.damumed.model.offer

import com.google.gson.annotations.SerializedName

data class DosageTypesRequestModel(
    @SerializedName("ateId")
    var ateId: Int? = null,
    @SerializedName("positionCodes")
    var positionCodes: MutableList<Int>? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    @SerializedName("take")
    var take: Int? = null
)
