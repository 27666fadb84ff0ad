/*
 * Handles the reply to a sent QR check-in request and reuses the request's code when the agreement
 * screen is opened. A 200 body's quickResponseData is itself a JSON string, and its capitalized
 * Status key picks the outcome: 1 opens QrCheckInAgreement with that string and the code, while 0
 * shows its Message in a result dialog. A 204 only hides the avi indicator, a 401 recreates the
 * activity, and other codes show the error body's message or a generic error. Timeouts offer to
 * retry a cloned call through this same callback.
 */
package ab.damumed.main

import okhttp3.ResponseBody
import ab.damumed.R
import ab.damumed.checkDocument.QrCheckInResultDialogFragment
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.model.quickresponse.QuickResponseResponseModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.os.Bundle

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendQrCallback(
    private val fragment: MainFragment,
    private val request: QuickResponseCheckInSendModel
) : Callback<QuickResponseResponseModel> {
    /**
     * Failure handling follows the same pattern as the QR parse callback: an alert when offline, a
     * retry offer on timeout, and otherwise the error message.
     */
    override fun onFailure(call: Call<QuickResponseResponseModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                fragment.mActivity
            )
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Call runs only once, so the retry clones it and reuses this callback
                        // with the same request.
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

    override fun onResponse(call: Call<QuickResponseResponseModel>, response: Response<QuickResponseResponseModel>) {
        if (response.code() == 200) {
            try {
                // The return exits onResponse entirely, because a detached fragment has no view
                // whose indicator could be hidden.
                if (!fragment.isAdded) {
                    return
                }
                AlertDialog.showProgress(
                    fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    fragment.mActivity
                )
                if (response.body() != null) {
                    val model = response.body()
                    if (model != null && model.quickResponseData != null) {
                        // quickResponseData is parsed as a second JSON document. For example,
                        // {"Status":0,"Message":"..."} leads to the result dialog, while a missing
                        // Status key throws and is only printed.
                        val r: JSONObject? = model.quickResponseData?.let { JSONObject(it) }
                        if (r?.getInt("Status") == 1) {
                            val bundle = Bundle()
                            bundle.putString("qrData", model.quickResponseData)
                            // The code comes from the sent request, not from the reply.
                            bundle.putString("code", request.code)
                            fragment.mActivity.runFragment("QrCheckInAgreement", bundle)
                        } else if (r?.getInt("Status") == 0) {
                            // A Status other than 0 or 1 leaves the screen unchanged.
                            QrCheckInResultDialogFragment.newInstance(r?.getString("Message") ?: "")
                                .show(fragment.childFragmentManager, "dialog")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 204) {
            if (!fragment.isAdded) {
                return
            }
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                fragment.mActivity
            )
        } else if (response.code() == 401) {
            // The activity is recreated without checking isAdded, unless it is already finishing.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // A null errorBody, non-JSON text or a missing message field lands in the catch
                // below. That catch shows a generic try-later alert rather than the exception
                // text.
                val errorBody: ResponseBody = response.errorBody()!!
                val errorResponse = JSONObject(errorBody.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        errorResponse.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
