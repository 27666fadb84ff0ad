/*
 * Handles the hospital patient list request. It hides the loading indicator first. On 200 it opens
 * InHospital with the single patient as JSON, or PatientList when there are several, and tags both
 * with featureName. An empty or null list opens nothing. On 401 it recreates the activity, other
 * codes show the server's message, and failures show a network or generic error or offer a retry
 * on timeout.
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

internal class HospitalPatientsCallback(private val fragment: MainFragment, private val featureName: String) : Callback<List<HospitalPatientModel>> {

    override fun onResponse(call: Call<List<HospitalPatientModel>>, response: Response<List<HospitalPatientModel>>) {
        // The indicator is hidden before any branch, so every status code starts with it off, as
        // long as the fragment is attached.
        if (fragment.isAdded) {
            val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
            AlertDialog.showProgress(avi, false, fragment.mActivity)
        }
        when (response.code()) {
            200 -> try {
                val patients = response.body()
                // A null or empty list keeps the user on the current screen and shows no message.
                if (patients != null && patients.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("featureName", featureName)
                    // For example, one patient goes straight to InHospital with its JSON, while
                    // three go to PatientList, which gets only featureName and not the list.
                    if (patients.size == 1) {
                        bundle.putString("patient", Gson().toJson(patients[0]))
                        fragment.mActivity.runFragment("InHospital", bundle)
                    } else fragment.mActivity.runFragment("PatientList", bundle)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            401 -> if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
            else -> try {
                if (fragment.isAdded) {
                    val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                    // A missing error body or missing message throws here and is only logged, so
                    // no alert is shown.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<List<HospitalPatientModel>>, t: Throwable) {
        if (fragment.isAdded) {
            val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
            AlertDialog.showProgress(avi, false, fragment.mActivity)
            // The offline check comes first, so a timeout while offline gets the network error
            // instead of a retry.
            if (fragment.requireContext().isOnline())
                if (t is SocketTimeoutException)
                    // Clones the call because a Retrofit call cannot be enqueued twice; this
                    // callback handles the retried response.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
        }
    }
}
