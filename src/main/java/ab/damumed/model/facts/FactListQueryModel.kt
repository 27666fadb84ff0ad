/*
 * Carries the Gson-mapped filter for a fact-list request: a begin and end date, a person, a source
 * id and type, and a list of type ids, with skip and take bounding the page. Every field is
 * nullable and defaults to null.
 */
package ab.damumed.model.facts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FactListQueryModel(
    @SerializedName("beginDate")
    @Expose
    var beginDate: String? = null,
    @SerializedName("endDate")
    @Expose
    var endDate: String? = null,
    @SerializedName("personId")
    @Expose
    var personId: Int? = null,
    @SerializedName("skip")
    @Expose
    var skip: Int? = null,
    @SerializedName("sourceId")
    @Expose
    var sourceId: String? = null,
    @SerializedName("sourceType")
    @Expose
    var sourceType: Int? = null,
    @SerializedName("take")
    @Expose
    var take: Int? = null,
    @SerializedName("types")
    @Expose
    var types: MutableList<Int>? = null
)
