/*
 * Handles the response listing a doctor's partner offers for a PaidDoctorDetailFragment. On 200
 * with at least one entry in data it serializes the whole body to JSON with Gson and opens
 * SelectPaidOfferDialogFragment in the fragment's child fragment manager; otherwise it shows the
 * "no records" alert. A 401 recreates the activity unless it is finishing, and other codes show
 * the server's "message" text. A socket timeout while online offers a retry through
 * PartnerOffersRetry, and any other failure shows an alert.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.partner.offer.OfferModel
import ab.damumed.receptionDoctor.paid.SelectPaidOfferDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class PartnerOffersCallback(
    private val fragment: PaidDoctorDetailFragment
) : Callback<OfferModel> {
    override fun onFailure(call: Call<OfferModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            val context = fragment.requireContext()

            if (isOnline(context)) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        PartnerOffersRetry(call, this)
                    )

                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {
        when (response.code()) {
            200 -> {
                try {
                    val message: String
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        val item = response.body()
                        // isNullOrEmpty on item?.data sends a null body, null data and an empty
                        // list alike to the no-records alert.
                        if (!item?.data.isNullOrEmpty()) {
                            // The whole body is serialized, not only its data list, and the dialog
                            // is shown under the tag "dialog".
                            SelectPaidOfferDialogFragment.newInstance(Gson().toJson(item))
                                .show(fragment.childFragmentManager, "dialog")
                        } else {
                            message = fragment.getString(R.string.norecs)
                            AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), message, fragment.mActivity)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            401 -> {
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }
            else -> {
                try {
                    // The error body is read before the isAdded check, so a missing or non-JSON
                    // body reaches the catch even when the fragment is detached.
                    val error = response.errorBody()!!
                    val errorJson = JSONObject(error.string())
                    val message: String
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        message = errorJson.getString("message")
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), message, fragment.mActivity)
                    }
                } catch (e: Exception) {
                    // This catch only hides the indicator; no alert is shown when the error body
                    // cannot be read.
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    }
                }
            }
        }
    }

}
