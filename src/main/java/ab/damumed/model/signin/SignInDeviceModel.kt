/*
 * Device credentials whose fields lack @Expose, so a Gson instance restricted to exposed fields
 * skips them.
 */
package ab.damumed.model.signin

import com.google.gson.annotations.SerializedName

data class SignInDeviceModel (
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("password")
    var password: String? = null
)
