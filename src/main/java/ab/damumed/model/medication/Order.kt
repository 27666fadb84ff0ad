/*
 * Two nullable integers, direction and orderType, sent as the object under the order key of an
 * OfferListQueryModel.
 */
package ab.damumed.model.medication

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Order(
        @Expose
        @SerializedName("direction")
        var direction: Int? = null,
        @Expose
        @SerializedName("orderType")
        var orderType: Int? = null)
