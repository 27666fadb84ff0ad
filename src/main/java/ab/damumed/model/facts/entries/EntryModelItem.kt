/*
 * Gson-mapped record holding a name, its own uid and a factUid; every property is nullable,
 * defaulting to null.
 */
package ab.damumed.model.facts.entries

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EntryModelItem(
    @Expose
    @SerializedName("factUid")
    var factUid: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("uid")
    var uid: String? = null
)
