/*
 * Gson-mapped package header that carries only a nullable name.
 */
package ab.damumed.model.pack

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PackageHeaderModel(

    @SerializedName("name")
    @Expose
    var name: String? = null,

    )
