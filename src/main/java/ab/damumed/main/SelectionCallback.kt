/*
 * Handles the response to a SelectionModel request and decides the next step from value and the
 * optional feature fields. On success, value is matched against localized strings to call
 * findOffer, findOffer with the by_address string, or findCallingOffer on the fragment, or to open
 * a reception screen through runFragment. A null body shows the selection error dialog instead. A
 * 401 recreates the activity, other codes show the server's "message", and failures are reported
 * by network state, with a timeout able to retry through a cloned call. Each UI step first checks
 * fragment.isAdded and calls showProgress with false.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.model.selection.SelectionModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class SelectionCallback(
    private val fragment: MainMenuChildFragment,
    private val value: String?,
    private val featureName: String?,
    private val featureType: Int?
) : Callback<SelectionModel?> {

    override fun onResponse(call: Call<SelectionModel?>, response: Response<SelectionModel?>) {
        if (response.code() == 200 || response.code() == 204) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false, fragment.mActivity
                    )
                    val selectionModel = response.body()
                    // A 204, or a 200 with no body, gives null here, shows the selection error
                    // dialog and goes no further.
                    if (selectionModel == null) {
                        fragment.mActivity.showSelectionDialog(fragment.getString(R.string.alert_error_selection))
                    } else {
                        val bundle = Bundle()
                        // value is compared in order with three localized strings, and the first
                        // match wins. A null value or any other text falls through to
                        // findCallingOffer. Every branch except dised passes the selection on as
                        // its Gson JSON text.
                        if (value == fragment.getString(R.string.specialisation)) {
                            val gson = Gson()
                            val strObject = gson.toJson(selectionModel)
                            fragment.findOffer(strObject)
                        } else if (value == fragment.getString(R.string.by_address)) {
                            val gson = Gson()
                            val strObject = gson.toJson(selectionModel)
                            // This is the same path as the specialisation branch, with the
                            // by_address string passed to findOffer as an extra argument.
                            fragment.findOffer(strObject, fragment.getString(R.string.by_address))
                        } else if (value == fragment.getString(R.string.dised)) {
                            // Only this branch uses bundle, and it never carries the selection
                            // itself. receptionTypePosition is always 1 here.
                            bundle.putInt("receptionTypePosition", 1)
                            // featureName is added only when non-null, so the next screen finds
                            // the key absent rather than null.
                            if (featureName != null) {
                                bundle.putString("featureName", featureName)
                            }
                            if (featureType != null) {
                                bundle.putInt("featureType", featureType)
                                // featureType 7 or 8 opens ReceptionDoctor, and any other number,
                                // for example 3, opens ReceptionType. When featureType is null,
                                // the else below also opens ReceptionDoctor, without a
                                // "featureType" entry.
                                if (featureType == 7 || featureType == 8) {
                                    fragment.mActivity.runFragment("ReceptionDoctor", bundle)
                                } else {
                                    fragment.mActivity.runFragment("ReceptionType", bundle)
                                }
                            } else {
                                fragment.mActivity.runFragment("ReceptionDoctor", bundle)
                            }
                        } else {
                            val gson = Gson()
                            val strObject = gson.toJson(selectionModel)
                            fragment.findCallingOffer(strObject)
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while choosing or opening the next step are only printed, and
                // no dialog is shown.
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // A 401 rebuilds the activity instead of showing an error, unless the activity is
                // already finishing.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The body is parsed before the isAdded check. A null body, non-JSON text or a
                // missing "message" key goes to the catch, which only calls showProgress with
                // false and shows no dialog.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false, fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false, fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<SelectionModel?>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false, fragment.mActivity
            )
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Repeat the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog {
                        // A Call can be executed only once, so a clone is enqueued. Reusing this
                        // keeps value, featureName and featureType, so the retry takes the same
                        // branch.
                        call.clone().enqueue(this)
                    }
                } else {
                    // A throwable with a null message shows s_error_try_later instead.
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            } else {
                // With no network the fixed s_network_error text is shown, even for a timeout, so
                // no retry is offered.
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }
}
