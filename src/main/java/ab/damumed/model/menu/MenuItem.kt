/*
 * Gson-mapped menu entry whose display text can come from nameCode, a list of per-language values
 * that getLocalizedName searches.
 */
package ab.damumed.model.menu

import com.google.gson.annotations.SerializedName

data class MenuItem(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("featureType") var featureType: Int? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("handlerType") var handlerType: Int? = null,
    @SerializedName("iconCode") var iconCode: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("authenticated") var authenticated: Boolean? = null,
    @SerializedName("verified") var verified: Boolean? = null,
    @SerializedName("nameCode") var nameCode: NameCode? = null
) {
    /**
     * Returns the first value whose language equals the argument; a missing nameCode, null or
     * empty list, no match, or a null value yields "".
     */
    fun getLocalizedName(language: Int): String {
        if (this.nameCode == null) return ""

        val list = this.nameCode?.values

        if (list.isNullOrEmpty()) return ""

        // The early returns above have already ruled out null for both nameCode and its values.
        for (value in nameCode!!.values!!) {
            if (value.language == language) {
                return value.value ?: ""
            }
        }

        return ""
    }
}
