package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.offer.bus.Time
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class OfferTimesCallback(
    private val fragment: MyPolyclinicFragment,
    private val offer: OfferBusModel?
) : Callback<List<Time>> {
    override fun onResponse(call: Call<List<Time>>, response: Response<List<Time>>) {
        // Any status other than 200 leaves the times unchanged; the user is told why.
        if (response.code() == 200) {
            try {
                // The reply can arrive after the fragment is detached; binding and mActivity are
                // used only while it is attached.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.binding.avi,
                        false,
                        fragment.mActivity
                    )
                    // With a null offer the times are dropped but free times still reload.
                    offer?.times = response.body()
                    fragment.loadFreeTimesByDate()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (response.code() == 401) {
            // 401 recreates the host activity, unless it is already finishing.
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
        } else if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            // The error body's message is shown; an empty body shows the generic error.
            val message = AlertDialog.checkErrors(response).ifEmpty { fragment.getString(R.string.s_error_try_later) }
            AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), message, fragment.mActivity)
        }
    }

    override fun onFailure(call: Call<List<Time>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.binding.avi,
                false,
                fragment.mActivity
            )
            // Offline, a fixed network message is shown instead of the exception text.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // Lets the user sign in again and retry the request
                    fragment.mActivity.showSignInErrorDialog(
                        OfferTimesRetry(call, this)
                    )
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
}
