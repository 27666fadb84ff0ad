package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.category.CategoryListModel
import retrofit2.Call

/** Re-sends the category name request after a timeout. */
internal class CategoryNameRetry(val call: Call<List<CategoryListModel>>, private val callback: GetCategoryName1) :
    () -> Unit {

    override fun invoke() {
        // A Retrofit Call runs only once, so the retry sends a fresh clone with the same callback.
        call.clone().enqueue(callback)
    }
}
