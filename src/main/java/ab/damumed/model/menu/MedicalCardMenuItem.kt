/*
 * Gson-mapped menu entry carrying a feature type number, name and icon code, all nullable.
 */
package ab.damumed.model.menu

import com.google.gson.annotations.SerializedName

data class MedicalCardMenuItem(
    @SerializedName("featureType") var featureType: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("iconCode") var iconCode: String? = null
)
