/*
 * Applies the server's answer to a partner-clinic lookup to the clinic name and address fields of
 * a PaidDoctorDetailFragment. A 204 hides both fields, a 200 stores the body in the fragment's
 * clinic and fills them, a 401 recreates the activity, and any other code hides the fields and
 * shows the server's message. No branch shows or hides a loading indicator.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View
import android.widget.TextView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException

class FindPartnerClinicCallback(private val fragment: PaidDoctorDetailFragment) : Callback<ClinicModelListModelItem> {
    override fun onFailure(call: Call<ClinicModelListModelItem>, t: Throwable) {
        if (fragment.isAdded) {
            // On a timeout while online, the user can retry with a clone that runs through this
            // same callback; any other failure shows its own message or a generic fallback, and
            // being offline shows the network error.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // Lets the user retry the same request
                    fragment.mActivity.showSignInErrorDialog {
                        call.clone().enqueue(this)
                    }
                } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<ClinicModelListModelItem>, response: Response<ClinicModelListModelItem>) {
        when (response.code()) {
            204 -> {
                // No content means there is no clinic to show, so both fields are hidden, and the
                // early return keeps requireView from throwing on a detached fragment.
                if (!fragment.isAdded) return
                fragment.requireView().findViewById<TextView>(R.id.txtClinicName).visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.txtAddress).visibility = View.GONE
            }
            200 -> {
                try {
                    // Unlike 204, this branch has no isAdded check: if the view is gone,
                    // requireView throws after clinic is already set, and the catch only prints
                    // the trace.
                    fragment.clinic = response.body()
                    if (fragment.clinic != null) {
                        fragment.requireView().findViewById<TextView>(R.id.txtClinicName).visibility = View.VISIBLE
                        fragment.requireView().findViewById<TextView>(R.id.txtAddress).visibility = View.VISIBLE
                        // The name goes on its own line after the clinic label, as
                        // "<label>\nName", and a null address becomes an empty string instead of
                        // the text "null".
                        fragment.requireView().findViewById<TextView>(R.id.txtClinicName).text = "${fragment.getString(R.string.clinic)}\n${fragment.clinic?.name}"
                        fragment.requireView().findViewById<TextView>(R.id.txtAddress).text = "${fragment.clinic?.address ?: ""}"
                    } else {
                        // A 200 with no body hides txtInfo but leaves the name and address fields
                        // as they were.
                        fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                if (!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> {
                try {
                    if (fragment.isAdded) {
                        // The fields are hidden before the error body is read, so they stay hidden
                        // if parsing fails; the catch hides them again and then shows the
                        // exception text or the fallback.
                        fragment.requireView().findViewById<TextView>(R.id.txtClinicName).visibility = View.GONE
                        fragment.requireView().findViewById<TextView>(R.id.txtAddress).visibility = View.GONE
                        val error = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), error.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        fragment.requireView().findViewById<TextView>(R.id.txtClinicName).visibility = View.GONE
                        fragment.requireView().findViewById<TextView>(R.id.txtAddress).visibility = View.GONE
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage
                                ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }
}
