/*
 * Handles the reply to the tag list request made by PatientAddFactsFragment. A 200 reply stores
 * the tags. On the first tag request it then starts the fact-tag request; otherwise it fills the
 * tag adapter and shows the tag row. A 401 recreates the activity, other codes show the server's
 * message, and network failures show an error dialog with a retry on timeout.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.model.facts.tags.TagModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.LinearLayout
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class TagsCallback(private val fragment: PatientAddFactsFragment) : Callback<List<TagModelItem>> {
    override fun onFailure(call: Call<List<TagModelItem>>, t: Throwable) {
        // Late failures are dropped, since requireView and requireContext need an attached
        // fragment.
        if (!fragment.isAdded) return

        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
        // The timeout retry enqueues a clone because a Retrofit Call runs only once. Offline, the
        // network error string replaces the throwable's text.
        if (fragment.requireContext().isOnline()) {
            // On timeout the dialog offers to repeat the same request
            if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }

    override fun onResponse(call: Call<List<TagModelItem>>, response: Response<List<TagModelItem>>) {
        // The spinner is stopped for every status code, but only while the fragment is added.
        if (fragment.isAdded) AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
        when (response.code()) {
            200 -> {
                if (!fragment.isAdded) return

                try {
                    // toMutableList copies the body into a new list. A null body leaves tags null,
                    // which the check below treats as empty.
                    fragment.tags = response.body()?.toMutableList()

                    // While isFirstRequestTag is set, the row's visibility is left as it is and
                    // the fact-tag request runs next. Later replies fill the adapter before the
                    // row is shown. An empty or null list hides the row.
                    if (fragment.tags?.isNotEmpty() == true) {
                        if (fragment.isFirstRequestTag) fragment.getFactTags(fragment.setFactTagRequest())
                        else {
                            fragment.setTagsAdapter()
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewTags).visibility = View.VISIBLE
                        }
                    } else fragment.requireView().findViewById<LinearLayout>(R.id.viewTags).visibility = View.GONE
                } catch (e: Exception) {
                    // Exceptions while storing tags or updating the row are only logged.
                    e.printStackTrace()
                }
            }
            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            else -> {
                try {
                    // A missing, non-JSON or message-less error body throws here. The catch shows
                    // that exception's message, or the retry-later string.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                } catch (e: Exception) {
                    if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        if (e.localizedMessage != null) e.localizedMessage!! else fragment.getString(
                            R.string.s_error_try_later
                        ), fragment.mActivity
                    )
                }
            }
        }
    }
}
