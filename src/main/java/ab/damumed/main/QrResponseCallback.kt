/*
 * Handles the server's reply to a scanned QR string for MainMenuChildFragment and acts on the
 * reply's "quickResponseType". Both callbacks return at once if the fragment is detached, and
 * otherwise hide the loading indicator first. Failures are split into offline, timeout and other
 * errors; a timeout offers a retry through QrRetryAction, which enqueues a clone of the call with
 * this callback. A 200 reply opens an orders screen, starts ConfirmServicesActivity, shows a
 * document-type picker, or handles a check-in. Where it navigates, it passes the reply JSON and
 * the original qr. A 401 recreates the activity, and other codes show the error body's "message"
 * or the exception text.
 */
package ab.damumed.main

import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInResultDialogFragment
import ab.damumed.confirmServices.ConfirmServicesActivity
import ab.damumed.model.quickresponse.QuickResponseCheckInModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QrResponseCallback(
    private val fragment: MainMenuChildFragment,
    private val qr: String
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // The code below needs the fragment's view, context and strings, so a reply that arrives
        // after detach is dropped without any notice.
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
        )
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                fragment.mActivity.showSignInErrorDialog(QrRetryAction(call, this))
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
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

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
        )
        if (response.code() == 200) {
            try {
                // A ResponseBody can be read only once, so the JSON is built from this single
                // string and later passed on with toString().
                val body = response.body()?.string()
                val jsonObject = if (body != null) JSONObject(body) else null
                if (jsonObject != null) {
                    // getInt throws if the key is missing or not numeric. The catch only prints
                    // that exception, so the user sees nothing. Types other than 1 to 4 fall
                    // through with no action.
                    when (jsonObject.getInt("quickResponseType")) {
                        1 -> {
                            val bundle = Bundle()
                            bundle.putString("qrData", jsonObject.toString())
                            bundle.putString("code", qr)
                            // Type 1: "QrOrders" receives the whole reply as "qrData" and the
                            // scanned code as "code".
                            fragment.mActivity.runFragment("QrOrders", bundle)
                        }
                        2 -> {
                            // Type 2 opens a separate activity instead of a fragment, using the
                            // extras "epsData" and "code".
                            val i = Intent(
                                fragment.requireContext(), ConfirmServicesActivity::class.java
                            )
                            i.putExtra("epsData", jsonObject.toString())
                            i.putExtra("code", qr)
                            fragment.startActivity(i)
                        }
                        3 -> {
                            // Type 3: the picker receives only these four labels, cancel last. It
                            // does not receive the reply or the qr.
                            val typeList: ArrayList<String> = ArrayList()
                            typeList.add(fragment.getString(R.string.s_inquiries_and_sick_sheets))
                            typeList.add(fragment.getString(2131886477))
                            typeList.add(fragment.getString(R.string.s_check_recipe))
                            typeList.add(fragment.getString(R.string.cancel))
                            CheckDocumentTypeDialogFragment.newInstance(typeList).show(fragment.childFragmentManager, "dialog")
                        }
                        4 -> {
                            // Type 4 parses the same JSON again with Gson into
                            // QuickResponseCheckInModel so that status and message can be read as
                            // typed fields.
                            val quickResponseModel = Gson().fromJson(
                                jsonObject.toString(), QuickResponseCheckInModel::class.java
                            )
                            // Status 1 opens the agreement screen. Status 0 shows the message only
                            // when it is non-null. Any other status does nothing.
                            when (quickResponseModel.status) {
                                1 -> {
                                    val bundle2 = Bundle()
                                    bundle2.putString("qrData", jsonObject.toString())
                                    bundle2.putString("code", qr)
                                    fragment.mActivity.runFragment("QrCheckInAgreement", bundle2)
                                }
                                0 -> quickResponseModel.message?.let {
                                    QrCheckInResultDialogFragment.newInstance(it).show(
                                        fragment.childFragmentManager, "dialog"
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // As on the success path, a 401 recreates the activity unless it is already finishing.
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
        } else {
            try {
                // A missing error body makes !! throw, and a body without "message" makes
                // getString throw. Both cases go to the catch below.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // In this branch a parse failure is shown to the user, with localizedMessage or
                // the generic fallback text.
                if (fragment.isAdded) {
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
