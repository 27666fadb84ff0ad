/*
 * Holds one menu entry read from the JSON keys Title, Image and Action, any of which may be
 * missing.
 */
package ab.damumed.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MenuModel (
    @Expose
    @SerializedName("Title") var _title: String?,
    @Expose
    @SerializedName("Image") var _image: String?,
    @Expose
    @SerializedName("Action") var _action: String?
){
    /**
     * Each getter gives a non-null view of its field, so a null Title is read as "".
     */
    val title: String
        get() = if (_title != null) _title!! else ""

    val image: String
        get() = if (_image != null) _image!! else ""

    val action: String
        get() = if (_action != null) _action!! else ""
}
