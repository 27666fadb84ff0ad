/*
 * Handles the result of a request for one specialist and uses it to fill PaidDoctorDetailFragment.
 * A 200 response stores the body in fragment.doctor and then runs the fragment's loaders in a
 * fixed order. A 401 recreates the activity. Any other status, or a transport failure, hides the
 * progress indicator and shows a one-button alert. Every branch that shows a dialog first checks
 * fragment.isAdded; the success branch instead wraps its calls in a try/catch that only prints the
 * exception.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.partner.specialist.SpecialistModelListModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerSpecialistCallback(
    private val fragment: PaidDoctorDetailFragment
) : Callback<SpecialistModelListModelItem> {

    /**
     * When the device is online, a timeout offers a retry. The retry enqueues a clone of the call
     * with this same callback, because a Retrofit Call cannot be enqueued twice. Any other error
     * shows t.message, or a generic text when that is null.
     */
    override fun onFailure(call: Call<SpecialistModelListModelItem>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if ((fragment.requireContext()).isOnline()) {
                if (t is SocketTimeoutException) {
                    // Let the user retry the same request after a timeout
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
            } else {
                // When isOnline is false, the network-error text is shown whatever the exception
                // type.
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error), fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(
        call: Call<SpecialistModelListModelItem>,
        response: Response<SpecialistModelListModelItem>
    ) {
        if (response.code() == 200) {
            try {
                fragment.doctor = response.body()
                // response.body() may be null even on a 200 response. In that case none of the
                // loaders below run.
                if (fragment.doctor != null) {
                    fragment.loadImage()
                    fragment.findPartnerClinic()
                    fragment.findFavorite()
                    // An offer that is already set is displayed and counted directly; otherwise
                    // findPartnerOffer looks one up. Either way, initViews runs last.
                    if (fragment.offer == null) fragment.findPartnerOffer()
                    else {
                        fragment.setViewService()
                        fragment.countPartnerOffer()
                    }
                    fragment.initViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // On 401 no dialog is shown; the activity is recreated unless it is already finishing.
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // The error body must be JSON with a "message" key. A null body (the !!
                    // throws), non-JSON text or a missing key all land in the catch below. That
                    // catch shows the exception's localized message, or the generic text.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    val error = e.localizedMessage ?: fragment.getString(R.string.s_error_try_later)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), error, fragment.mActivity)
                }
            }
        }
    }

}
