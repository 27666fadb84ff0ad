/*
 * Wraps a list reply: a mutable list of specialist items under data and a count under total.
 */
package ab.damumed.model.partner.specialist

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SpecialistModelListModel(

        @Expose
        @SerializedName("data")
        var data: MutableList<SpecialistModelListModelItem>? = ArrayList(),


        @Expose
        @SerializedName("total")
        var total: Int? = 0


)
