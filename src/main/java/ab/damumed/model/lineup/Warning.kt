/*
 * Gson maps the JSON keys iconCode, message and status onto this warning's nullable fields.
 */
package ab.damumed.model.lineup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null.
 */
data class Warning(
        @Expose
        @SerializedName("iconCode")
        var iconCode: String? = null,
        @Expose
        @SerializedName("message")
        var message: String? = null,
        @Expose
        @SerializedName("status")
        var status: Int? = null)
