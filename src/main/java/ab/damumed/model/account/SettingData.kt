/*
 * Groups the feature-type and notification settings read from one JSON object; either part stays
 * null when its key is missing.
 */
package ab.damumed.model.account

import com.google.gson.annotations.SerializedName

data class SettingData(
    @SerializedName("featureTypeSettingData")
    var featureTypeSettingData: FeatureTypeSettingData? = null,
    @SerializedName("notificationSettingData")
    var notificationSettingData: NotificationSettingData? = null
)
