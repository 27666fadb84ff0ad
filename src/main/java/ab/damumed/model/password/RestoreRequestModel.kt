package ab.damumed.model.password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body of restoreRequest: the login (account name) whose password is to be restored.
 */
data class RestoreRequestModel (

    @SerializedName("accountName")
    @Expose
    var accountName: String? = null

)
