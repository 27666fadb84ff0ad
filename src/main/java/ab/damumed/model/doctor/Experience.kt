package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An experience entry of a profile, shown as its text (value); every field stays null when its key
 * is absent.
 */
data class Experience (
	@SerializedName("id")
	@Expose
	var id: Int? = null,

	@SerializedName("type")
	@Expose
	var type: Int? = null,

	@SerializedName("value")
	@Expose
	var value: String? = null
)
