/*
 * Handles the server's reply to an appointment cancellation made from EventsDetailFragment. When
 * the fragment is still attached, each outcome first hides the fragment's loading indicator. A 200
 * shows a notice whose OK button returns to the main screen, a 401 recreates the activity, and
 * other codes show the server's error message. When the call itself fails, a network or error
 * dialog is shown; on a timeout while online, CancelAppointmentRetry is offered, which re-enqueues
 * a clone of the call with this same callback.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CancelAppointmentCallback(private val fragment: EventsDetailFragment) : Callback<Void> {

    // MARK: - Functions
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Only an exact 200 counts as success; any other 2xx code falls through to the error
        // branch below.
        if (response.code() == 200) {
            try {
                // The reply can arrive after the fragment is detached, and requireView or
                // getString would then throw, so the whole dialog is skipped.
                if (fragment.isAdded) {
                    val aviLoading: AVLoadingIndicatorView =
                        fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(aviLoading, false, fragment.mActivity)
                    val alertDialog: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(fragment.mActivity)
                    alertDialog.setTitle(fragment.getString(R.string.Attention))
                    // Not cancellable, so the user can leave only through OK, which always runs
                    // the navigation below.
                    alertDialog.setCancelable(false)
                    alertDialog.setMessage(fragment.getString(R.string.cancel_msg))
                    alertDialog.setPositiveButton(fragment.getString(R.string.ok)) { _, _ ->
                        val afm = fragment.mActivity.supportFragmentManager
                        // The entry count is read once before popping, and each popBackStack call
                        // removes one entry, so the whole back stack is cleared before
                        // MainFragment is started.
                        for (i in 0 until afm.backStackEntryCount) {
                            afm.popBackStack()
                        }
                        fragment.mActivity.runFragment("MainFragment", null)
                        fragment.mActivity.findViewById<BottomNavigationView>(R.id.navigation)
                            .setSelectedItemId(R.id.navigation_services)
                    }
                    alertDialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // The activity is not recreated while it is already finishing, for example after an
            // unauthorized reply that arrives during close.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is expected to be JSON with a "message" field. A missing body or
                // malformed JSON throws, and the catch below then only hides the indicator without
                // showing any message.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    val aviLoading: AVLoadingIndicatorView =
                        fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(aviLoading, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    val aviLoading: AVLoadingIndicatorView =
                        fragment.requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(aviLoading, false, fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        if (fragment.isAdded) {
            val aviLoading: AVLoadingIndicatorView = fragment.requireView().findViewById(R.id.avi)
            AlertDialog.showProgress(aviLoading, false, fragment.mActivity)

            // Being online separates server-side trouble from a missing connection, which gets the
            // generic network message instead.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // A timeout while online is treated as retryable, and the sign-in error dialog
                    // receives a retry action.
                    fragment.mActivity.showSignInErrorDialog(CancelAppointmentRetry(call, this))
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
