/*
 * Gson model for a quick-response check-in reply. Two pairs of JSON keys differ only by case
 * ("id"/"Id", "message"/"Message"), so each key fills its own field, and the getters below merge
 * each pair into one value.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickResponseCheckInModel(
    @Expose
    @SerializedName("agreement")
    var agreement: Agreement? = null,
    @Expose
    @SerializedName("agreementType")
    var agreementType: String? = null,
    @Expose
    @SerializedName("clinicId")
    var clinicId: String? = null,
    @Expose
    @SerializedName("id")
    var id: Int? = null,
    @Expose
    @SerializedName("Id")
    var _id: Int? = null,
    @Expose
    @SerializedName("specialistId")
    var specialistId: String? = null,
    @Expose
    @SerializedName("systemType")
    var systemType: String? = null,
    @Expose
    @SerializedName("quickResponseType")
    var quickResponseType: Int? = null,
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("Message")
    var mMessage: String? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = null
) {
    /**
     * Prefers the lowercase "id" key, falls back to "Id" when it is absent, and stays null if both
     * are missing.
     */
    val realId: Int? get() {
        return id ?: _id
    }

    /**
     * An empty "message" counts as missing: message "" with Message "Saved" yields "Saved", and
     * both absent yields null.
     */
    val realMessage: String? get() {
        return if (message == null || message?.length == 0) mMessage else message
    }
}
