/*
 * Handles the reply to a request for a monitoring template block. On success it hides the loading
 * indicator and opens the MonitoringTemplateBlock screen. The screen gets the template id, the
 * fragment's external case as destination and the whole block as JSON. A 401 recreates the host
 * activity, and other codes show the server's JSON message or the exception text. Transport
 * failures show an alert, or for a timeout while online a retry offer that resends a clone of the
 * request.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import android.os.Bundle

class EventsDetailFragmentGetMonitoringTemplateBlockCallback internal constructor(private val fragment: EventsDetailFragment) : Callback<MonitoringBlocksListItemModel> {

    override fun onResponse(call: Call<MonitoringBlocksListItemModel>, response: Response<MonitoringBlocksListItemModel>) {
        if (response.code() == 200) {
            try {
                // If the fragment is detached when the reply arrives, nothing opens and the
                // indicator stays visible.
                if (!fragment.isAdded) return
                val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                @Suppress("DEPRECATION")
                AlertDialog.showProgress(aviView, false, fragment.mActivity)

                // An empty body skips navigation, leaving the user on this screen with the
                // indicator already hidden.
                response.body()?.let {
                    val item = it
                    val args = Bundle()
                    // The value is stored with putInt, so templateId is converted with toInt
                    // first.
                    args.putInt("templateId", item.templateId.toInt())
                    args.putInt("sourceType", 1)
                    args.putString("destinationId", fragment.viewData.externalCase)
                    args.putString("monitoringName", fragment.getString(R.string.labo))
                    // The full received block, not just its id, travels to the next screen as a
                    // Gson JSON string.
                    args.putString("orderNextBlock", Gson().toJson(item))
                    @Suppress("DEPRECATION")
                    fragment.mActivity.runFragment("MonitoringTemplateBlock", args)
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
                // A missing body, non-JSON text or a missing message field falls into the catch.
                // It shows the exception text, or the try-later string if that text is null.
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

    override fun onFailure(call: Call<MonitoringBlocksListItemModel>, t: Throwable) {
        if (fragment.isAdded) {
            val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            @Suppress("DEPRECATION")
            AlertDialog.showProgress(aviView, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                // Only a timeout while online offers a retry. It enqueues a clone, because a
                // Retrofit Call runs once, and the clone reuses this callback.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog {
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
