/*
 * Handles the server's reply to a scanned QR code and routes the user by the reply's
 * quickResponseType. Every path first checks that the fragment is still added, then hides the
 * fragment's avi loading indicator before showing anything. A 200 body is parsed as JSON: type 1
 * opens the QrOrders screen, type 2 starts ConfirmServicesActivity, type 3 offers a document-type
 * picker, and type 4 either opens QrCheckInAgreement or shows the server's message. A 401
 * recreates the activity, and other codes show the error body's message. Timeouts offer a retry of
 * a cloned call that reuses this same callback.
 */
package ab.damumed.main

import okhttp3.ResponseBody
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

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParseQrCallback(
    private val fragment: MainFragment,
    private val qr: String
) :
    Callback<ResponseBody> {

    /**
     * When the network is offline, a network-error alert is shown. A SocketTimeoutException
     * instead offers a retry through showSignInErrorDialog, and any other error shows its own
     * message or a generic try-later text. Nothing is shown once the fragment is detached.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                false,
                fragment.mActivity
            )
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can be executed only once, so the retry enqueues a
                        // clone; passing this keeps the same qr and fragment for the new reply.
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

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!fragment.isAdded) {
            return
        }
        AlertDialog.showProgress(
            fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )
        if (response.code() == 200) {
            try {
                // A null body leaves res and quickResponseType null, so no branch of the when
                // matches and nothing opens. JSON errors, including a missing quickResponseType
                // key, are caught below and only printed.
                val res: JSONObject? = response.body()?.string()?.let { JSONObject(it) }
                val quickResponseType = res?.getInt("quickResponseType")
                when {
                    quickResponseType == 2 -> {
                        val intent =
                            Intent(fragment.requireContext(), ConfirmServicesActivity::class.java)
                        // The full reply JSON and the scanned code travel to the activity as
                        // extras.
                        intent.putExtra("epsData", res.toString())
                        intent.putExtra("code", qr)
                        fragment.startActivity(intent)
                    }
                    quickResponseType == 3 -> {
                        // This branch uses nothing from res; it only offers the labels below in a
                        // bottom sheet, with cancel as the last entry.
                        val checkDocumentTypeList: ArrayList<String> = arrayListOf()
                        checkDocumentTypeList.add(fragment.getString(R.string.s_inquiries_and_sick_sheets))
                        checkDocumentTypeList.add(fragment.getString(2131886477))
                        checkDocumentTypeList.add(fragment.getString(R.string.s_check_recipe))
                        checkDocumentTypeList.add(fragment.getString(R.string.cancel))
                        val bottomSheetDialog = CheckDocumentTypeDialogFragment.newInstance(checkDocumentTypeList)
                        bottomSheetDialog.show(fragment.childFragmentManager, "dialog")
                    }
                    quickResponseType == 1 -> {
                        val bundle = Bundle()
                        bundle.putString("qrData", res.toString())
                        bundle.putString("code", qr)
                        // runFragment picks its target by name; QrOrders receives the raw reply
                        // JSON and the scanned code in the bundle.
                        fragment.mActivity.runFragment("QrOrders", bundle)
                    }
                    quickResponseType == 4 -> {
                        // The same JSON is mapped to QuickResponseCheckInModel. Status 1 opens the
                        // agreement screen, and status 0 with a non-null message shows that
                        // message. Any other status does nothing.
                        val model = Gson().fromJson(res.toString(), QuickResponseCheckInModel::class.java)
                        if (model.status == 1) {
                            val bundle = Bundle()
                            bundle.putString("qrData", res.toString())
                            bundle.putString("code", qr)
                            fragment.mActivity.runFragment("QrCheckInAgreement", bundle)
                        } else if (model.status!! == 0 && model.message != null) {
                            QrCheckInResultDialogFragment.newInstance(model.message ?: "")
                                .show(fragment.childFragmentManager, "dialog")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // A 401 restarts the activity instead of showing an alert, unless the activity is
                // already finishing.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is read as JSON with a message field. A missing body, non-JSON
                // text or an absent field falls to the catch, which shows the exception text
                // instead.
                val errorResponse = JSONObject(response.errorBody()!!.string())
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
