/*
 * Handles the reply to a request that saves the clinic as a favorite, reporting each outcome
 * through the owning PaidClinicDetailFragment and its activity. Almost every branch that touches
 * the view checks fragment.isAdded first, because requireView and requireContext throw once the
 * fragment is detached. A success shows a confirmation, calls findFavorite on the fragment and
 * sets the activity's refreshFavorites flag. A 401 recreates the activity, and any other status or
 * transport failure ends in a one-button alert.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidClinicDetailSaveFavoriteCallback(private val fragment: PaidClinicDetailFragment) :
    Callback<ResponseBody> {
    /**
     * Retrofit calls this for transport failures, not HTTP errors. An offline device gets the
     * fixed network-error text, while an online one gets the throwable's message or the generic
     * fallback.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.requireView()
                    .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
            )
            if (fragment.requireContext().isOnline()) {
                // A timeout offers a retry. clone is needed because a Retrofit Call can be
                // enqueued only once, and passing this routes the retried reply back through this
                // same callback.
                if (t is SocketTimeoutException) {
                    // Retry the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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

    /**
     * Only status 200 counts as success, so any other 2xx code falls through to the error branch
     * and is parsed as a JSON error body.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                if (!fragment.isAdded) return
                AlertDialog.showProgress(
                    fragment.requireView()
                        .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                )
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_favorite_save_message),
                    fragment.mActivity
                )
                // findFavorite runs only after the confirmation is shown. Any exception in this
                // block is only printed, so the user then sees no alert.
                fragment.findFavorite()
                fragment.mActivity.refreshFavorites = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (response.code() == 401) {
            // On 401 the activity is recreated unless it is already finishing. No dialog is shown,
            // and the progress indicator is not touched here.
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                // The error body must be a JSON object with a message field. A null body, non-JSON
                // text or a missing key throws, and the catch then shows the exception's own text
                // instead.
                val jsonObj = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObj.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView()
                            .findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity
                    )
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
