/*
 * Holds one Gson-mapped entry of a resource code's values: a text value with its language, ids and
 * delete date, each nullable.
 */
package ab.damumed.model.resorcecode

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("codeId")
    var codeId: Int? = null,
    @SerializedName("deleteDate")
    var deleteDate: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("language")
    var language: Int? = null,
    @SerializedName("value")
    var value: String? = null
)
