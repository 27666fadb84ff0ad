/*
 * Handles the server's answer for the next block of a survey tied to the order in
 * OrdersDetailFragment. On 200, while the fragment is attached, it packs the template id, a
 * sourceType of 1, the order's destinationId, a title string and the whole block as Gson JSON into
 * a bundle. It then opens the MonitoringTemplateBlock screen. A 401 recreates the activity, other
 * codes show the server's message, and an online timeout offers a retry through
 * MonitoringTemplateBlockRetry.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Обработчик для выполнения следующего блока опроса */
class MonitoringTemplateBlockCallback(private val fragment: OrdersDetailFragment): Callback<MonitoringBlocksListItemModel> {
    override fun onResponse(call: Call<MonitoringBlocksListItemModel>, response: Response<MonitoringBlocksListItemModel>) {

        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    // The progress call comes first, so it runs even when the body turns out to be
                    // null.
                    AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)

                    val monitoringResponse = response.body()
                    // A null body opens nothing; only the progress call above has run.
                    monitoringResponse?.apply {
                        val bundle = Bundle()
                        // templateId is converted with toInt because the bundle stores an Int.
                        bundle.putInt("templateId", templateId.toInt())
                        bundle.putInt("sourceType", 1)
                        bundle.putString("destinationId", fragment.orderData.destinationId)
                        bundle.putString("monitoringName", fragment.getString(R.string.settings_orders_tab))
                        bundle.putString("orderNextBlock",  Gson().toJson(this))
                        fragment.mActivity.runFragment("MonitoringTemplateBlock", bundle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                val errorBody = response.errorBody()!!.string()
                val jObjError = JSONObject(errorBody)
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                // Unlike the error path in GetOrderCallback, this catch still shows a dialog.
                // Non-JSON text shows the parser exception's text, and an exception without a
                // message shows the generic fallback string.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<MonitoringBlocksListItemModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById(R.id.avi), false, fragment.mActivity)
            // Offline devices get the network error string; online ones get a retry only for
            // timeouts.
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(MonitoringTemplateBlockRetry(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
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
