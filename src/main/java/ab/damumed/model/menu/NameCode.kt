/*
 * Groups per-language Value entries under a code; MenuItem searches them by language.
 */
package ab.damumed.model.menu

import com.google.gson.annotations.SerializedName

data class NameCode(
    @SerializedName("code") var code: String? = null,
    @SerializedName("values") var values: List<Value>? = null
)
