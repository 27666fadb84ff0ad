/*
 * Handles the selection lookup for MainFragment and picks where to go from the requested value. On
 * 200 or 204 it hides the loading indicator and, if there is a body, compares value with several
 * string resources. Two matches pass the serialized model to findOffer, one opens a reception
 * screen, and any other value goes to findCallingOffer. A null body shows a selection dialog. On
 * 401 it recreates the activity, other codes show the server's message, and failures show an error
 * or offer a retry through FindSelectionRetry.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.selection.SelectionModel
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

/**
 * value is compared with string resources in onResponse; featureName and featureType are read only
 * on the reception branch.
 */
internal class FindSelectionCallback(private val fragment: MainFragment, private val value: String, private val featureName: String?, private val featureType: Int?) : Callback<SelectionModel> {

    override fun onResponse(call: Call<SelectionModel>, response: Response<SelectionModel>) {
        when (response.code()) {
            // Retrofit returns a null body for 204, so a 204 always ends at the selection dialog,
            // not at any route.
            200, 204 -> try {
                if (fragment.isAdded) {
                    val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                    val model = response.body()
                    if (model != null) {
                        val bundle = Bundle()
                        // The branches are checked in order against each getString result, so the
                        // first match wins; a value that matches none falls to the else branch.
                        when (value) {
                            fragment.getString(2131886686) -> {
                                val modelJson = Gson().toJson(model)
                                fragment.findOffer(modelJson)
                            }
                            // Same as the branch above, but findOffer also receives the matched
                            // string.
                            fragment.getString(2131886943) -> {
                                val modelJson = Gson().toJson(model)
                                fragment.findOffer(modelJson, fragment.getString(2131886943))
                            }
                            fragment.getString(2131886869) -> {
                                // The model is not passed on this branch; only the bundle values
                                // reach the next screen.
                                bundle.putInt("receptionTypePosition", 1)
                                if (featureName != null)
                                    bundle.putString("featureName", featureName)
                                if (featureType != null) {
                                    bundle.putInt("featureType", featureType)
                                    // Types 7 and 8 open ReceptionDoctor and any other type opens
                                    // ReceptionType, so featureType 3 gives ReceptionType. With no
                                    // type, ReceptionDoctor opens.
                                    if (featureType == 7 || featureType == 8)
                                        fragment.mActivity.runFragment("ReceptionDoctor", bundle)
                                    else
                                        fragment.mActivity.runFragment("ReceptionType", bundle)
                                } else
                                    fragment.mActivity.runFragment("ReceptionDoctor", bundle)
                            }
                            else -> {
                                val modelJson = Gson().toJson(model)
                                fragment.findCallingOffer(modelJson)
                            }
                        }
                    } else fragment.mActivity.showSelectionDialog(fragment.getString(2131887268))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // recreate is skipped while the activity is already finishing; this branch leaves the
            // indicator as it is.
            401 -> if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
            else -> try {
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (ex: Exception) {
                // If the error body is missing or has no message, only the indicator is hidden and
                // no alert is shown.
                if (fragment.isAdded) {
                    val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<SelectionModel>, t: Throwable) {
        if (fragment.isAdded) {
            val avi: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
            AlertDialog.showProgress(avi, false, fragment.mActivity)
            // The offline check comes first, so a timeout while offline shows the network error
            // rather than a retry offer.
            if (fragment.requireContext().isOnline())
                if (t is SocketTimeoutException)
                    // The failed call and this callback are handed to FindSelectionRetry as the
                    // dialog's action, so a retried response goes through the same routing.
                    fragment.mActivity.showSignInErrorDialog(FindSelectionRetry(call, this))
                else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
        }
    }
}
