package ab.damumed.model.doctor

import ab.damumed.model.dictionary.AteModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A place where the profile's owner works: a region (ate) of the dictionary.
 */
data class Location (
	@SerializedName("ate")
	@Expose
	var ate: AteModel? = null,

	@SerializedName("ateId")
	@Expose
	var ateId: Int? = null,

	@SerializedName("id")
	@Expose
	var id: Int? = null
)
