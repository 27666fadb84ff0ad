package ab.damumed.model.doctor

import ab.damumed.model.offer.CategoryModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models, fields default to CategoryModel() and 0 rather than null.
 */
data class Specialization (
	@SerializedName("category")
	@Expose
	var category: CategoryModel? = CategoryModel(),

	@SerializedName("categoryId")
	@Expose
	var categoryId: Int? = 0,

	@SerializedName("id")
	@Expose
	var id: Int? = 0
)
