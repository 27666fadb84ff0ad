/*
 * Handles the reply to one page request of paid specialists. A 200 reply hides the progress
 * indicator, appends the page's rows and passes the old row count and the page size to setAdapter.
 * A 401 rebuilds the activity. Other codes call cancelPageLoad and show a dialog, and so does any
 * failure other than an online timeout. A members.data size of 1 means only the search header's
 * placeholder is held.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.partner.specialist.SpecialistModelListModel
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

/**
 * Retrofit callback for one page of paid specialists (CheckPaidDoctorFragment). It appends each page to fragment.members
 * and sets the fragment's paging flags.
 */
internal class PartnerSpecialistsCallback(private val fragment: CheckPaidDoctorFragment) :
    Callback<SpecialistModelListModel> {
    override fun onFailure(call: Call<SpecialistModelListModel>, t: Throwable) {
        // A timeout while attached and online keeps the page load open, because that case offers a
        // retry; any other failure cancels it. isAdded is tested first so requireContext never
        // runs on a detached fragment.
        if (!fragment.isAdded || t !is SocketTimeoutException || !fragment.requireContext().isOnline())
            fragment.cancelPageLoad()
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.requireView()
                    .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
            )
            if (fragment.requireContext().isOnline()) {
                // The retry enqueues a clone with this same callback, since a Retrofit Call can
                // run only once.
                if (t is SocketTimeoutException) {
                    // Retry the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(
        call: Call<SpecialistModelListModel>,
        response: Response<SpecialistModelListModel>
    ) {
        // Only code 200 takes the success path; every other code except 401 goes to the error
        // branch.
        if (response.code() == 200) {
            try {
                // When the fragment is detached, the load is cancelled and the page is dropped.
                if (!fragment.isAdded) { fragment.cancelPageLoad(); return }
                AlertDialog.showProgress(
                    fragment.requireView()
                        .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                )
                if (response.body() != null) {
                    // An empty page, or one without its data list, is taken as the last page, and
                    // the loading flag is cleared.
                    if ((response.body()!!.data?.size ?: 0) == 0) {
                        fragment.isLastPage = true
                        fragment.isLoading = false
                    }
                }

                if ((response.body()?.data?.size ?: 0) > 0) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                        View.GONE
                    // total is this page's row count, not a server total. Example: 10 rows held
                    // (placeholder plus 9) and a page of 5 give last = 10 and total = 5, with 15
                    // rows after addAll.
                    val total = response.body()!!.data!!.size
                    val last = fragment.members.data?.size
                    response.body()!!.data
                        ?.let { fragment.members.data?.addAll(it) }

                    // When only the search header's placeholder was held before, this is the first
                    // page (clearData swaps in a new list), so the list view is built before
                    // setAdapter runs.
                    if (last == 1) {
                        fragment.initMembersRV()
                    }
                    // last is null only when members.data is null; then nothing was added and
                    // setAdapter is skipped.
                    if (last != null) {
                        fragment.setAdapter(last, total)
                    }
                } else {
                    // The no-records view appears only when nothing but the header's placeholder
                    // is held. An empty later page keeps the rows already shown.
                    if (fragment.members.data?.size == 1) {
                        fragment.initMembersRV()
                        fragment.requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                            View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // Clearing isLoading lets a later scroll request the page again after an
                // unexpected error.
                fragment.isLoading = false
                e.printStackTrace()
            }

        } else if (response.code() == 401) {
            // Recreating the activity rebuilds the screen; this is skipped while the activity is
            // already finishing.
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            // This runs before parsing, so paging is released even when the error body cannot be
            // read.
            fragment.cancelPageLoad()
            try {
                // A missing error body, or one without a string "message" key, throws, and the
                // catch below shows the exception's text instead.
                val jsonObj = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObj.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
