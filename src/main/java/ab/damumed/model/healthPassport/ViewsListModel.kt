/*
 * One page of ViewsModel results with a total count; data defaults to empty.
 */
package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

data class ViewsListModel (

    @SerializedName("data")
    var data: List<ViewsModel> = arrayListOf(),

    @SerializedName("total")
    var total : Int? = null

)
