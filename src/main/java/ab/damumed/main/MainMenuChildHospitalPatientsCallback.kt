/*
 * Handles the reply to a request for a list of HospitalPatientModel on behalf of a
 * MainMenuChildFragment, and picks the next screen from it. Failures seen while the fragment is
 * attached hide the loading indicator and then show one of three dialogs: a network error when
 * offline, a retry-offering dialog on timeout, or the throwable's message. A successful reply
 * opens "InHospital" when there is one patient and "PatientList" when there are several, with
 * featureName in the bundle. A 401 recreates the activity, and any other code shows the error
 * body's "message".
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainMenuChildHospitalPatientsCallback(private val fragment: MainMenuChildFragment, private val featureName: String) : Callback<List<HospitalPatientModel>> {
    override fun onFailure(call: Call<List<HospitalPatientModel>>, t: Throwable) {
        if (this.fragment.isAdded) {
            AlertDialog.showProgress(this.fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, this.fragment.mActivity)
            if (isOnline(this.fragment.requireContext())) {
                // On timeout, HospitalPatientsRetryAction is handed to showSignInErrorDialog;
                // invoking it enqueues a clone of the call with this same callback, so the retried
                // result comes back through these methods.
                if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog(HospitalPatientsRetryAction(call,this))
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<List<HospitalPatientModel>>, response: Response<List<HospitalPatientModel>>) {
        if (this.fragment.isAdded) AlertDialog.showProgress(this.fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, this.fragment.mActivity)
        if (response.code() == 200) {
            try {
                val listPatients = response.body()

                // A null or empty list only hides the progress indicator; there is no navigation
                // and no dialog.
                if (listPatients != null && listPatients.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("featureName", featureName)

                    // Example: a size of 1 goes to "InHospital" with that patient as Gson JSON
                    // under "patient". A size of 3 goes to "PatientList" with only featureName.
                    if (listPatients.size == 1) {
                        bundle.putString("patient", Gson().toJson(listPatients[0]))
                        // InHospital
                        fragment.mActivity.runFragment("InHospital", bundle)
                    } else {
                        fragment.mActivity.runFragment("PatientList", bundle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // A 401 recreates the activity, unless it is already finishing.
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
        } else {
            try {
                // The error body is expected to be a JSON object with a "message" string; a
                // missing body or field throws, and the exception is only printed.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (this.fragment.isAdded) {
                    AlertDialog.showProgress(this.fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, this.fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
