/*
 * One translation, a language number and its text, both nullable from JSON.
 */
package ab.damumed.model.menu

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("language") var language: Int? = null,
    @SerializedName("value") var value: String? = null
)
