package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One contact of a profile: type 1 is a mobile phone, 2 a landline and 3 an e-mail address;
 * typeName is its caption and value the number or address.
 */
data class Contact (
	@SerializedName("id")
	@Expose
	var id: Int? = null,

	@SerializedName("type")
	@Expose
	var type: Int? = null,

	@SerializedName("typeName")
	@Expose
	var typeName: String? = null,

	@SerializedName("value")
	@Expose
	var value: String? = null
)
