/*
 * Wraps a single icon code string that Gson serializes under the key iconCode.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TicketIconCodeQueryModel(
        @SerializedName("iconCode")
        @Expose
        var iconCode: String? = null
)
