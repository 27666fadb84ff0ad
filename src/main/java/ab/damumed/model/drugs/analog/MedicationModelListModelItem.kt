/*
 * A single medication entry: id, name and substance text, plus a nested Specifications object with
 * country, dosage type, manufacturer and substances.
 */
package ab.damumed.model.drugs.analog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MedicationModelListModelItem(

    @SerializedName("id")
    @Expose
    var id: Int? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("specifications")
    @Expose
    var specifications: Specifications? = null,

    @SerializedName("substance")
    @Expose
    var substance: String? = null
)
