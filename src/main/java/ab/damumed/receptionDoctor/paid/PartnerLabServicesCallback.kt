/*
 * Appends one page of partner-lab analysis services to the fragment's shared `services.data` list
 * and updates that fragment's spinner, paging flags and no-records views from the result. Paging
 * state lives on the fragment: an empty page sets `isLastPage` and clears `isLoading`. A code 200
 * fills the list, a 401 recreates the activity, and any other code shows the server's `message`
 * field in an alert. On a timeout while online, a retry dialog re-enqueues a clone of the call
 * with this same callback.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.R
import ab.damumed.model.partner.analysis.AnalysisServiceModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

internal class PartnerLabServicesCallback(
    private val fragment: CheckAnalisysFragment
) : Callback<AnalysisServiceModel> {

    override fun onFailure(call: Call<AnalysisServiceModel>, t: Throwable) {
        // `requireView()` throws when the fragment has no view, so a result that arrives after the
        // fragment is detached is dropped.
        if (!fragment.isAdded) return
        val viewLoad = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(viewLoad, false, fragment.mActivity)
        // Connectivity is checked before the exception type, so while offline even a timeout shows
        // the plain network-error alert and offers no retry.
        if (!isOnline(fragment.requireContext())) {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
            return
        }
        if (t is SocketTimeoutException) {
            fragment.mActivity.showSignInErrorDialog {
                    val viewLoadOnTry = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(viewLoadOnTry, true, fragment.mActivity)
                    // A Retrofit `Call` can be executed only once, so the retry uses a clone;
                    // passing this callback gives the retry the same handling.
                    call.clone().enqueue(this@PartnerLabServicesCallback)
            }
            return
        }
        AlertDialog.createOneButtonAlertDialog(
            fragment.getString(R.string.Attention),
            t.message ?: fragment.getString(R.string.s_error_try_later),
            fragment.mActivity
        )
    }

    override fun onResponse(call: Call<AnalysisServiceModel>, response: Response<AnalysisServiceModel>) {
        // Only 200 counts as success; other 2xx codes fall through to the error-body path.
        if (response.code() == 200) {
            try {
                if (!fragment.isAdded) return
                val viewLoad = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(viewLoad, false, fragment.mActivity)
                val items = response.body()
                if (items?.data != null && items.data?.size == 0) {
                    fragment.isLastPage = true
                    fragment.isLoading = false
                }
                // If the body or `data` is null, `!!` throws and the catch below only prints it.
                // The spinner is already hidden by then.
                val size = items?.data?.size!!
                var curSize:Int? = null
                if (size > 0) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoOffers).visibility  = View.INVISIBLE;
                    fragment.requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.INVISIBLE;

                    val totalSize = items.data?.size
                    // The size is read before `addAll`, so it is the position where the new page
                    // starts. Example: the list holds 1 entry and a page brings 10, so
                    // `initMembersRV()` runs and then `setAdapter(1, 10)`.
                    curSize = fragment.services.data?.size
                    fragment.services.data?.addAll(items.data!!)
                    if (curSize == 1) fragment.initMembersRV()
                    if (totalSize != null) curSize?.let {
                        fragment.setAdapter(it, totalSize)
                    }

                }else if (fragment.services.data?.size == 1)
                    fragment.initMembersRV()

                // A list of exactly one entry counts as having no records, so the empty-state
                // views appear.
                if(fragment.services.data?.size == 1) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoOffers).visibility = View.VISIBLE;
                    fragment.requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE;
                }else {
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoOffers).visibility  = View.INVISIBLE;
                    fragment.requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.INVISIBLE;
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (response.code() == 401) {
            // The spinner is not hidden here; recreating the activity rebuilds the screen instead.
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            return
        }
        try {
            // If the error body is missing, is not JSON, or has no "message", the exception text
            // is shown instead. That path also hides the spinner.
            val jObjError = JSONObject(response.errorBody()!!.string())
            if (fragment.isAdded) {
                val viewLoadError = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(viewLoadError, false, fragment.mActivity)
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    jObjError.getString("message"),
                    fragment.mActivity
                )
            }
        } catch (e: Exception) {
            if (fragment.isAdded) {
                val viewLoadCatch = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(viewLoadCatch, false, fragment.mActivity)
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }
}
