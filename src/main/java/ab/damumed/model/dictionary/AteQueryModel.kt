/*
 * Gson request body carrying only a masterDataId, which stays null until it is set.
 */
package ab.damumed.model.dictionary

import com.google.gson.annotations.SerializedName

data class AteQueryModel(
    @SerializedName("masterDataId")
    var masterDataId: Int? = null
)
