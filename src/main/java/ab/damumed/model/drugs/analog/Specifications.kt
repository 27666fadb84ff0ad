/*
 * Nested details of one medication: country, dosage type and manufacture strings, plus a list of
 * Substance objects that each carry a name.
 */
package ab.damumed.model.drugs.analog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null.
 */
data class Specifications(
    @SerializedName("country")
    @Expose
    var country: String? = null,
    @SerializedName("dosageType")
    @Expose
    var dosageType:String? = null,
    @SerializedName("manufacture")
    @Expose
    var manufacture: String? = null,
    @SerializedName("substances")
    @Expose
    var substances: List<Substance>? = null,
)
