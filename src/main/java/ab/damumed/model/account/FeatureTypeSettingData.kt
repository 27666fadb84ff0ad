/*
 * Wraps the JSON list of disable items, which may be null.
 */
package ab.damumed.model.account

import com.google.gson.annotations.SerializedName

data class FeatureTypeSettingData(
    @SerializedName("disableItems")
    var disableItems: MutableList<DisableItem>? = null
)
