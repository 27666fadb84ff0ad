/*
 * Handles the reply to a cart update for the item at adapter position pos. The response has no
 * body, so on a 200 response it hides the progress indicator and tells the RecyclerView adapter
 * that the row at pos changed, so that row is bound again from its current data. A 401 recreates
 * the activity. Other errors hide the progress indicator and show the server's "message" text when
 * it can be parsed, and network failures show an alert or offer a retry on timeout.
 */
package ab.damumed.cart

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class CartListFragmentUpdateCartCallback(
    private val fragment: CartListFragment,
    private val pos: Int
) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A clone is enqueued because a finished Call cannot be reused, and
                        // passing this keeps pos for the retried request.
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

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.code() == 200) {
            try {
                // The check runs before the binding is touched, so a reply that arrives after the
                // fragment is detached is ignored.
                if (!fragment.isAdded) return
                AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                val lastAdapter = fragment.binding.rvCartItems.adapter
                // Only the row at pos is rebound, and the adapter is read fresh from the
                // RecyclerView, so a null adapter simply skips the update.
                lastAdapter?.notifyItemChanged(pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                val errorBody: ResponseBody = response.errorBody()!!
                // A missing or non-JSON error body throws here, and the catch then only hides the
                // progress indicator without showing an alert.
                val jObj = JSONObject(errorBody.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                        jObj.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                }
                e.printStackTrace()
            }
        }
    }

}
