/*
 * Gson maps a single nullable integer under the JSON key type.
 */
package ab.damumed.model.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InsuranceUpdateModel(

        @SerializedName("type")
        @Expose
        var type: Int? = null)
