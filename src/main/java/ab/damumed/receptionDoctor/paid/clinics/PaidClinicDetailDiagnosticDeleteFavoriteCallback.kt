/*
 * Handles the server's reply to a request that removes the clinic from favorites, and keeps the
 * owning fragment's state and screen in step with it. On success it hides the progress indicator,
 * confirms the removal, clears isFavorite and favoriteId, resets the favorite label and icon, and
 * sets refreshFavorites on the activity. A 401 recreates the activity, and other status codes show
 * the server's "message" text. On a failed call, a timeout offers a retry through the activity's
 * sign-in error dialog, and other errors show an alert; all dialog and view work runs only while
 * the fragment is added.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidClinicDetailDiagnosticDeleteFavoriteCallback(private val fragment: PaidClinicDetailDiagnosticFragment) :
    Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.isAdded) {
            // The progress indicator is hidden first in every branch, so it never stays spinning
            // behind a dialog.
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // A Retrofit Call can run only once, so the retry enqueues a clone;
                        // passing this sends the retried result back through the same handling.
                        call.clone().enqueue(this)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_delete_clinic_from_favorite), fragment.mActivity)
                    // Clearing both fields makes the fragment treat the clinic as not favorite
                    // from here on, matching the empty icon set below.
                    fragment.isFavorite = false
                    fragment.favoriteId = null
                    fragment.view!!.findViewById<TextView>(R.id.txtAddToFavorite).text = fragment.getString(R.string.in_favorite)
                    fragment.view!!.findViewById<TextView>(R.id.txtAddToFavorite)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_favorite_empty),
                            null,
                            null,
                            null
                        )
                    // This flag is set only on a successful removal while the fragment is
                    // attached.
                    fragment.mActivity.refreshFavorites = true
                }
            } catch (e: Exception) {
                // Exceptions on the success path are only printed; the user sees no dialog for
                // them.
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // The 401 branch does not check isAdded, so it runs even after the fragment is
                // detached, and it is skipped only when the activity is already finishing.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // The error body must be JSON with a "message" key; a null body, non-JSON text
                    // or a missing key throws, and the catch below shows the exception text
                    // instead.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }
}
