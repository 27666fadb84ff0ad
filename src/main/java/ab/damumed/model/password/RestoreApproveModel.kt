package ab.damumed.model.password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of restoreApprove: the login, the new password and the code sent to the user.
 */
data class RestoreApproveModel (

    @SerializedName("accountName")
    @Expose
    var accountName: String? = null,
    @SerializedName("password")
    @Expose
    var password: String? = null,
    @SerializedName("verifyCode")
    @Expose
    var verifyCode: String? = null

)
