/*
 * Turns the result of a QR check-in request into UI on the fragment that sent it. onFailure and
 * onResponse both stop the progress indicator in R.id.avi, then show an alert, open the agreement
 * screen, show a result dialog, offer a retry or recreate the activity. The request is kept so
 * that its code can go to the agreement screen. Most branches check fragment.isAdded first,
 * because the reply can arrive after the fragment is detached, and view!! or requireContext would
 * then throw.
 */
package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.QrCheckInResultDialogFragment
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.model.quickresponse.QuickResponseResponseModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.os.Bundle

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainMenuChildSendQrCallback (
    private val fragment: MainMenuChildFragment,
    private val request: QuickResponseCheckInSendModel
) : Callback<QuickResponseResponseModel> {

    override fun onFailure(call: Call<QuickResponseResponseModel>, t: Throwable) {
        // Once the fragment is detached, nothing is shown.
        if (!fragment.isAdded) return

        AlertDialog.showProgress(
            fragment.view!!.findViewById(R.id.avi),
            false,
            fragment.mActivity
        )

        // The network check comes before looking at the throwable, so any failure while offline,
        // timeouts included, shows the network message.
        if (!isOnline(fragment.requireContext())) {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
            return
        }

        // A timeout lets the user retry the same call from the sign-in error dialog
        if (t is SocketTimeoutException) {
            fragment.mActivity.showSignInErrorDialog(
                SendQrRetryAction(call, this)
            )
        } else {
            // A throwable with no message falls back to the generic try-later text.
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                t.message ?: fragment.getString(R.string.s_error_try_later),
                fragment.mActivity
            )
        }
    }

    override fun onResponse(
        call: Call<QuickResponseResponseModel>,
        response: Response<QuickResponseResponseModel>
    ) {
        when (response.code()) {

            200 -> {
                try {
                    if (!fragment.isAdded) return

                    AlertDialog.showProgress(
                        fragment.view!!.findViewById(R.id.avi),
                        false,
                        fragment.mActivity
                    )

                    // The body carries the check-in result as a JSON string. A null body or field
                    // gives null, so neither Status branch matches and only the indicator is
                    // hidden.
                    val quickResponse =
                        response.body()
                            ?.quickResponseData
                            ?.let { JSONObject(it) }

                    // getInt throws if Status is missing or not a number. The catch below only
                    // prints that error, so the user sees nothing. Any other status value, such as
                    // 2, also shows nothing.
                    when (quickResponse?.getInt("Status")) {

                        1 -> {
                            val args = Bundle().apply {
                                // The raw JSON string is passed on unparsed, along with the code
                                // from the original request.
                                putString("qrData", response.body()?.quickResponseData)
                                putString("code", request.code)
                            }
                            fragment.mActivity.runFragment(
                                "QrCheckInAgreement",
                                args
                            )
                        }

                        0 -> {
                            // A status of 0 shows the server's Message text in a child dialog.
                            QrCheckInResultDialogFragment
                                .newInstance(
                                    quickResponse.getString("Message") ?: ""
                                )
                                .show(fragment.childFragmentManager, "dialog")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // An empty 204 reply only hides the indicator and shows no message.
            204 -> {
                if (!fragment.isAdded) return
                AlertDialog.showProgress(
                    fragment.view!!.findViewById(R.id.avi),
                    false,
                    fragment.mActivity
                )
            }

            // This branch does not check isAdded and does not touch the fragment's view. It only
            // recreates the activity when the activity is not already finishing.
            401 -> {
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }

            else -> {
                try {
                    // The error body must be JSON with a message key. A null body, a non-JSON body
                    // such as an HTML 500 page, or a missing key throws and falls through to the
                    // generic alert.
                    val error =
                        JSONObject(response.errorBody()!!.string())

                    if (fragment.isAdded) {
                        AlertDialog.showProgress(
                            fragment.view!!.findViewById(R.id.avi),
                            false,
                            fragment.mActivity
                        )
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            error.getString("message"),
                            fragment.mActivity
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(
                            fragment.view!!.findViewById(R.id.avi),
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
}
