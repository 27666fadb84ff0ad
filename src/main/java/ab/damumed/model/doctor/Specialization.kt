package ab.damumed.model.doctor

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models, fields default to Category() and 0 rather than null.
 */
data class Specialization (
	@SerializedName("category")
	@Expose
	var category: Category? = Category(),

	@SerializedName("categoryId")
	@Expose
	var categoryId: Int? = 0,

	@SerializedName("id")
	@Expose
	var id: Int? = 0
)
