/*
 * Gson maps a numeric status and its name string, and either stays null if its key is absent.
 */
package ab.damumed.model.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InsuranceFindModel(
        @SerializedName("status")
        @Expose
        var status: Int? = null,

        @SerializedName("statusName")
        @Expose
        var statusName: String? = null
)
