/*
 * Handles the reply to a request for the next monitoring block. On success it hides the loading
 * indicator and stores the returned block in the fragment's orderNextBlock, opening no screen
 * itself. A 401 recreates the host activity, and other status codes show the message from a JSON
 * error body. Transport failures show an alert or, for a timeout while online, a retry offer that
 * resends the request.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class EventsDetailFragmentGetMonitoringBlockCallback internal constructor(private val fragment: EventsDetailFragment) : Callback<MonitoringTemplateNextBlockModel> {

    override fun onResponse(call: Call<MonitoringTemplateNextBlockModel>, response: Response<MonitoringTemplateNextBlockModel>) {
        if (response.code() == 200) {
            try {
                // When the fragment is detached, neither the indicator is hidden nor the block
                // stored.
                if (!fragment.isAdded) return
                val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                @Suppress("DEPRECATION")
                AlertDialog.showProgress(aviView, false, fragment.mActivity)
                fragment.let { eventsDetailFragment ->
                    response.body()?.let { nextBlock ->
                        nextBlock.nextBlock.let {
                            // This overwrites any earlier value. A plain let, unlike ?.let, runs
                            // even if nextBlock is null, so the field takes whatever was received.
                            eventsDetailFragment.orderNextBlock = it
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                @Suppress("DEPRECATION")
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // If the body is absent, not JSON, or lacks message, the catch still hides the
                // indicator. It then shows the exception text, or the generic try-later string
                // when that text is null.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    @Suppress("DEPRECATION")
                    AlertDialog.showProgress(aviView, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    @Suppress("DEPRECATION")
                    AlertDialog.showProgress(aviView, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage
                            ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<MonitoringTemplateNextBlockModel>, t: Throwable) {
        if (fragment.isAdded) {
            val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            @Suppress("DEPRECATION")
            AlertDialog.showProgress(aviView, false, fragment.mActivity)
            // The result of isOnline chooses the wording: offline always gets the network error
            // string, whatever the throwable was.
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
                        // The original Call cannot be enqueued twice, so a clone is sent with this
                        // callback, and the retry's reply is handled the same way.
                        call.clone().enqueue(this)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message
                            ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }
}
