/*
 * Handles the result of the request for the hospital patient list and applies it to a
 * PatientListFragment. A 200 stores the list in the fragment and rebuilds its adapter, or shows
 * the no-records text if there is nothing to show. A 401 recreates the activity. Other codes and
 * transport failures show a one-button alert. Most UI work is skipped when the fragment is no
 * longer added, since the response can arrive after it is detached.
 */
package ab.damumed.hospital

import ab.damumed.R
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View

import kotlinx.android.synthetic.main.fragment_list_patients.*

import org.json.JSONObject

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the fragment for the life of the request so its views, activity and strings can be reached
 * when the answer comes back.
 */
class HospitalPatientsCallback(
        private val fragment: PatientListFragment
) : Callback<List<HospitalPatientModel>> {
    override fun onResponse(
            call: Call<List<HospitalPatientModel>>,
            response: Response<List<HospitalPatientModel>>
    ) {
        // The progress indicator is hidden first, before any response code is checked.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.avi, false, fragment.mActivity)
        }

        if (response.code() == 200) {
            try {
                val items = response.body()
                // A null body and an empty list are treated the same: the no-records text is
                // shown, and patients and the adapter keep their previous values.
                if (items.isNullOrEmpty()) {
                    fragment.txtNoRecords.visibility = View.VISIBLE
                } else {
                    fragment.txtNoRecords.visibility = View.GONE
                    // patients must be set before setAdapter, because setAdapter builds the
                    // adapter from it.
                    fragment.patients = items
                    fragment.setAdapter()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else if (response.code() == 401) {
            // A 401 shows no message and only recreates the activity, and only when the activity
            // is not already finishing.
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                // The error body must be JSON with a "message" field. If the body is missing or
                // does not parse, the exception's text is shown instead.
                val responseBody = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        responseBody.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // If the exception has no localized message, the generic try-later string is used
                // instead.
                if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), ex.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            }

        }
    }

    override fun onFailure(call: Call<List<HospitalPatientModel>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.avi, false, fragment.mActivity)
            // There are three cases: offline shows the network error, a timeout while online
            // offers a retry, and any other error shows its own message.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // Retry the same request when the user confirms
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can be run only once, so the retry enqueues a clone with
                        // this same callback and fragment.
                        call.clone().enqueue(this)
                    }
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

}
