/*
 * Wraps agreement entries with a total count; data defaults to an empty list, total to zero.
 */
package ab.damumed.model.consent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AgreementModelListModel(

    @SerializedName("data")
    @Expose
    var data: List<AgreementModelListItemModel>? = emptyList(),

    @SerializedName("total")
    @Expose
    var total: Int? = 0

)
