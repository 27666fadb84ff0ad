/*
 * Holds a contact string and a numeric verification type, which Gson maps to the keys "contact"
 * and "verifyType".
 */
package ab.damumed.model.password

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PasswordVerifyModel (

    @SerializedName("contact")
    @Expose
    var contact: String? = null,
    @SerializedName("verifyType")
    @Expose
    var verifyType: Int? = null

)
