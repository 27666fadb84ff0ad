/*
 * Holds the notification hours from beginHour and endHour; either may be null.
 */
package ab.damumed.model.account

import com.google.gson.annotations.SerializedName

data class NotificationSettingData(
    @SerializedName("beginHour")
    var beginHour: Int? = null,
    @SerializedName("endHour")
    var endHour: Int? = null
)
