/*
 * Gson maps one nullable pair: a language number and the text value given for it.
 */
package ab.damumed.model.facts.tags

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Value(

    @SerializedName("language")
    @Expose
    var language: Int? = null,

    @SerializedName("value")
    @Expose
    var value: String? = null

)
