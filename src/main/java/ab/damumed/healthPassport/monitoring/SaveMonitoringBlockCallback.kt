/*
 * Handles the Retrofit result of saving a monitoring block for a MonitoringTemplateBlockFragment.
 * On a 200 with a body, it either stores the monitoringId and passes the next block to the
 * fragment, or, when no next block is returned, opens the MonitoringResult screen. A 401 recreates
 * the activity. Other codes and transport failures hide the progress indicator and show an alert.
 * Most UI work first checks fragment.isAdded, because the callback can arrive after the fragment
 * has detached.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveMonitoringBlockCallback(
    private val fragment: MonitoringTemplateBlockFragment
) : Callback<MonitoringTemplateNextBlockModel> {

    override fun onFailure(
        call: Call<MonitoringTemplateNextBlockModel>,
        t: Throwable
    ) {
        // If the fragment is detached, requireView and requireContext would throw, so the failure
        // is silently dropped.
        if (fragment.isAdded) {
            val avi =
                fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(avi, false, fragment.mActivity)
            // When offline, a fixed network-error message is shown. When online, the throwable's
            // message is shown, or a generic text if it is null.
            if (fragment.requireContext().isOnline()) {
                if (t is SocketTimeoutException) {
                    // On a timeout, the original call and this callback are wrapped in
                    // SaveMonitoringBlockFailureAction and given to the activity's dialog instead
                    // of a plain alert.
                    fragment.mActivity.showSignInErrorDialog(
                        SaveMonitoringBlockFailureAction(call, this)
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

    override fun onResponse(
        call: Call<MonitoringTemplateNextBlockModel>,
        response: Response<MonitoringTemplateNextBlockModel>
    ) {
        if (response.code() == 200) {
            try {
                // Returning here skips hiding the spinner, since the fragment's view no longer
                // exists.
                if (!fragment.isAdded) return

                fragment.requireView()
                    .findViewById<AVLoadingIndicatorView>(R.id.avi)
                    .let { AlertDialog.showProgress(it, false, fragment.mActivity) }

                if (response.body() != null) {
                    val monitoringModel = response.body()
                    // A non-null nextBlock means the template continues in this fragment. A null
                    // nextBlock means the template is finished.
                    if (monitoringModel != null && monitoringModel.nextBlock != null) {
                        fragment.monitoringId = monitoringModel.monitoringId
                        val next = monitoringModel.nextBlock
                        fragment.setNextBlockData(next)
                    } else if (monitoringModel != null) {
                        val b = Bundle()
                        val g = Gson()
                        b.putString("monitoringName", fragment.monitoringName)
                        // The whole response model is serialized with Gson so the result screen
                        // can rebuild it from the bundle string.
                        b.putString("monitoringResult", g.toJson(monitoringModel))
                        b.putBoolean("showScore", monitoringModel.showScore)
                        fragment.mActivity.runFragment("MonitoringResult", b)
                    }
                }
            } catch (ex: Exception) {
                // Any exception in the success path is only logged and the user sees nothing.
                ex.printStackTrace()
            }

        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                // The spinner is not hidden here and no alert is shown. Recreating the activity is
                // skipped if it is already finishing.
                fragment.mActivity.recreate()
            }
        } else {
            try {
                val jObjError =
                    JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    fragment.requireView()
                        .findViewById<AVLoadingIndicatorView>(R.id.avi)
                        .let { AlertDialog.showProgress(it, false, fragment.mActivity) }
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (ex: Exception) {
                if (fragment.isAdded) {
                    fragment.requireView()
                        .findViewById<AVLoadingIndicatorView>(R.id.avi)
                        .let { AlertDialog.showProgress(it, false, fragment.mActivity) }
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        ex.localizedMessage
                            ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }
}
