/*
 * Handles the reply to a Retrofit request for the tags already attached to a fact, on behalf of
 * PatientAddFactsFragment. The reply is stored in factTags and matched against the fragment's full
 * tag list, marking matching tags as checked. The tag view is then rebuilt through setTagsAdapter.
 * Errors end in a one-button alert, a timeout offers a retry of the same call, and a 401 recreates
 * the hosting activity.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.model.facts.factTags.FactTagModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.LinearLayout
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFactTagsCallback(private val fragment: PatientAddFactsFragment) : Callback<List<FactTagModelItem>> {

    override fun onFailure(call: Call<List<FactTagModelItem>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // The retry lambda clones the call, since a Call can run only once, and
                    // re-enqueues the clone with this same callback.
                    fragment.mActivity.showSignInErrorDialog{ call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error), fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(call: Call<List<FactTagModelItem>>, response: Response<List<FactTagModelItem>>) {
        if (fragment.isAdded)
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
        // Only exactly 200 is handled as success, so other 2xx codes reach the error branch.
        if (response.code() == 200) {
            if (fragment.isAdded) {
                try {
                    // A null body becomes an empty list, so the factTags!! in the loop below
                    // cannot throw.
                    fragment.factTags = response.body()?.toMutableList() ?: mutableListOf()
                    // Visibility depends on fragment.tags, the full tag list, not on the response.
                    // An empty or null response still shows the list, with nothing newly checked.
                    if (fragment.tags.isNullOrEmpty()) {
                        fragment.requireView().findViewById<LinearLayout>(R.id.viewTags).visibility = View.GONE
                    } else {
                        // For example, tags with ids 1, 2, 3 and a reply with tagIds 2 and 5 check
                        // only tag 2. This loop only ever sets checked to true, so a tag checked
                        // earlier stays checked.
                        fragment.tags!!.forEach { tag ->
                            fragment.factTags!!.forEach { item ->
                                if (tag.id == item.tagId)
                                    tag.checked = true
                            }
                        }
                        // setTagsAdapter is called only after every flag has been updated.
                        fragment.setTagsAdapter()
                        fragment.requireView().findViewById<LinearLayout>(R.id.viewTags).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (response.code() == 401) {
            // A 401 recreates the activity unless it is already finishing, whether or not the
            // fragment is attached.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // A null, non-JSON or message-less error body throws here, and the catch shows the
                // exception text or the generic error string.
                val jObjError = JSONObject(response.errorBody()?.string()!!)
                if (fragment.isAdded)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"), fragment.mActivity
                    )
            } catch (e: Exception) {
                if (fragment.isAdded)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
            }
        }
    }
}
