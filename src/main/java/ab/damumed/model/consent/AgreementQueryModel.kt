/*
 * Sends or receives one nullable uid string under the JSON key uid.
 */
package ab.damumed.model.consent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AgreementQueryModel(

    @SerializedName("uid")
    @Expose
    var uid: String? = null

)
