package ab.damumed.model.password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of changePassword: the current password and the new one, as typed.
 */
data class ChangePasswordModel (

    @SerializedName("currentPassword")
    @Expose
    var currentPassword: String = "",
    @SerializedName("newPassword")
    @Expose
    var newPassword: String = ""

)
