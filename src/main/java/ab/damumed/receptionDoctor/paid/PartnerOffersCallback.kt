/*
 * Handles the result of a request for a list of partner offers, so that the user can pick one in
 * SelectPaidOfferDialogFragment hosted by PaidDiagnosticReceptionFragment. On 200 it hides the avi
 * indicator. It then either serializes the whole OfferModel to JSON with Gson and shows the dialog
 * in the fragment's child FragmentManager, or shows a no-records alert when the body or its data
 * list is null or empty. A 401 recreates the host activity, and other codes show the server's
 * "message" in a one-button alert. Transport failures show a network or error alert, and a timeout
 * offers a retry that re-enqueues a clone of the call.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.R
import ab.damumed.model.partner.offer.OfferModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerOffersCallback(private val fragment: PaidDiagnosticReceptionFragment) :
    Callback<OfferModel?> {
    /**
     * The outcome is chosen by HTTP status code, because Retrofit calls onResponse for error codes
     * as well as for success.
     */
    override fun onResponse(call: Call<OfferModel?>, response: Response<OfferModel?>) {
        when (response.code()) {
            200 -> try {
                // A detached fragment returns before the dialog could be added to its child
                // FragmentManager or any alert built.
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                val offerModel = response.body()
                // isNullOrEmpty covers a null body, a null data list and an empty one. A list of
                // size 0 shows the norecs alert, and size 1 or more opens the dialog.
                if (!offerModel?.data.isNullOrEmpty()) {
                    // newInstance is given the whole OfferModel serialized by Gson as a string,
                    // not just its data list.
                    val newFragment = SelectPaidOfferDialogFragment.newInstance(
                        Gson().toJson(offerModel)
                    )
                    // Added to childFragmentManager under the tag "dialog", which ties the dialog
                    // to this fragment's lifecycle.
                    newFragment.show(fragment.childFragmentManager, "dialog")
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.norecs),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // Failures here, such as from the view lookup or from showing the dialog, are only
                // printed.
                e.printStackTrace()
            }
            // A 401 skips the indicator and alert and recreates the activity, unless it is already
            // finishing.
            401 -> if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
            else -> try {
                // The error body is read before the isAdded check. A parse failure or missing
                // "message" lands in the catch, which hides the progress indicator and shows the
                // exception text.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    jObjError.getString("message"),
                    fragment.mActivity
                )
            } catch (e: Exception) {
                // Reached after a detach-safe check. Shows the exception's localized text, or the
                // retry-later string when it has none.
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }

    /**
     * Invoked for failures without an HTTP response. After the detach check, the indicator is
     * hidden before any alert is chosen.
     */
    override fun onFailure(call: Call<OfferModel?>, t: Throwable) {
        if (!fragment.isAdded) {
            return
        }
        val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(view, false, fragment.mActivity)
        when {
            isOnline(fragment.requireContext()) -> {
                if (t is SocketTimeoutException) {
                    // Because a Call executes only once, the retry lambda clones it and enqueues
                    // the clone with this callback.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
            else -> {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

}
