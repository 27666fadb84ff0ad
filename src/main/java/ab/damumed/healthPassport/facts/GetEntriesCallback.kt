/*
 * Handles the reply to a Retrofit request for a list of entries, writing straight into
 * PatientAddFactsFragment's entries and files fields and its views. On success each entry name
 * becomes a File shown through the fragment's FilesAdapter in a flexbox row. An empty result shows
 * the upload image instead. Errors end in a one-button alert, a timeout offers a retry of the same
 * call, and a 401 recreates the hosting activity.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.model.facts.entries.EntryModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetEntriesCallback(private val fragment: PatientAddFactsFragment) : Callback<List<EntryModelItem>> {

    /**
     * Nothing is shown once the fragment is detached, because requireView and requireContext throw
     * when there is no view or context.
     */
    override fun onFailure(call: Call<List<EntryModelItem>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // The retry lambda clones the call because a Retrofit Call can run only once,
                    // and it enqueues the clone with this same callback so the new result comes
                    // back here.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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

    override fun onResponse(call: Call<List<EntryModelItem>>, response: Response<List<EntryModelItem>>) {
        if (fragment.isAdded)
            // The progress indicator is hidden for every response code, before the branching
            // below.
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
        // Only exactly 200 counts as success here, so any other 2xx code, such as 204, falls to
        // the last branch.
        if (response.code() == 200) {
            if (fragment.isAdded) {
                try {
                    fragment.entries = response.body()?.toMutableList()
                    // A null body leaves entries null, and a null or empty list both show the
                    // upload placeholder instead of the file list.
                    if (fragment.entries.isNullOrEmpty()) {
                        fragment.requireView().findViewById<ImageView>(R.id.imgUpload).visibility = View.VISIBLE
                    } else {
                        // A fresh list replaces any files from an earlier reply. Each File only
                        // wraps the entry name as a path and does not touch the disk.
                        fragment.files = ArrayList()
                        fragment.entries!!.forEach {
                            fragment.files.add(File(it.name))
                        }
                        fragment.requireView().findViewById<ImageView>(R.id.imgUpload).visibility = View.GONE
                        val adapter = fragment.FilesAdapter(fragment.files)
                        val layoutManager = FlexboxLayoutManager(fragment.context)
                        layoutManager.setFlexDirection(FlexDirection.ROW)
                        layoutManager.setJustifyContent(JustifyContent.FLEX_START)
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvFiles).setHasFixedSize(true)
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvFiles).layoutManager = layoutManager
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvFiles).adapter = adapter
                    }
                } catch (e: Exception) {
                    // Any exception while filling the views is only logged and no dialog appears.
                    e.printStackTrace()
                }
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // The 401 branch reaches the activity through mActivity, so it does not check
                // isAdded.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // A null error body, a body that is not JSON, or a body with no "message" key all
                // throw here. The catch below then shows the exception text or the generic error
                // string.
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
