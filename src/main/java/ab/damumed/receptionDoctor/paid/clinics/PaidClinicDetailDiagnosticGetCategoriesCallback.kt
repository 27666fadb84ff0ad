/*
 * Receives the category list for one offer query and merges it into the fragment's categories,
 * counting down the fragment's latch on every outcome. On success, each returned category is
 * tagged with the first position type of the request before being appended. A 401 recreates the
 * activity and other status codes show the server's "message" text, while failed calls either
 * offer a timeout retry or show an alert. Dialog and view work runs only while the fragment is
 * added.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.category.CategoryListModel
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidClinicDetailDiagnosticGetCategoriesCallback(private val fragment: PaidClinicDetailDiagnosticFragment, private val request: OfferItemListQueryModel) : Callback<MutableList<CategoryListModel>?> {

    override fun onFailure(call: Call<MutableList<CategoryListModel>?>, t: Throwable) {
        // The latch is counted down on failure too, and after the fragment is detached, so
        // anything waiting on it is released.
        fragment.latch.countDown()
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // The clone reports to this same callback, so when it ends it counts the
                        // latch down once more and adds its categories as usual.
                        call.clone().enqueue(this)
                    }
                } else {
                    // When the throwable has no message, a generic try-later text is shown.
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<MutableList<CategoryListModel>?>, response: Response<MutableList<CategoryListModel>?>) {
        // The latch is counted down before the status check, so 401 and error replies also release
        // it, as do replies after the fragment is detached.
        fragment.latch.countDown()
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // A null body adds nothing; an empty list also leaves categories unchanged.
                    response.body()?.let { categories ->
                        categories.forEach { categoryListModel ->
                            categoryListModel.positionType = request.positionTypes[0]
                        }
                        // addAll appends to what the fragment already holds; nothing is cleared or
                        // deduplicated here.
                        fragment.categories.addAll(categories)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // If the error body is missing, is not JSON or lacks "message", the exception
                    // goes to the catch, which shows its message instead.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }
}
