/*
 * Click handler that routes on fragment.orderMonitoring.type. Type 1 asks the fragment to load a
 * template block for the monitoring value, and type 2 opens either the pending next block or the
 * list of monitoring blocks. With no orderMonitoring or any other type, the click does nothing.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringTemplateBlockRequestModel

import android.os.Bundle
import android.view.View

import com.google.gson.Gson

class MonitoringClick(private val fragment: EventsDetailFragment) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {
        if (fragment.orderMonitoring != null && fragment.orderMonitoring?.type == 1) {
            val request = MonitoringTemplateBlockRequestModel()
            // The monitoring value is used as the template id here, while for type 2 the same
            // value becomes the monitoringId.
            request.templateId = fragment.orderMonitoring?.value
            fragment.getMonitoringTemplateBlock(request)

        } else if (fragment.orderMonitoring != null && fragment.orderMonitoring?.type == 2) {
            // With a known next block, the user goes straight to that template block; without one,
            // the block list is opened instead.
            if (fragment.orderNextBlock != null) {
                val bundle = Bundle()
                // A missing value leaves the key out of the bundle; toInt fails on a non-numeric
                // string.
                fragment.orderMonitoring?.value?.let { bundle.putInt("monitoringId", it.toInt()) }
                fragment.orderNextBlock?.templateId?.let { bundle.putInt("templateId", it.toInt()) }
                bundle.putInt("sourceType", 1)
                bundle.putString("destinationId", fragment.viewData.externalCase)
                bundle.putString("monitoringName", fragment.getString(R.string.monitoring))
                // The next block travels as Gson JSON, so the target screen can rebuild the same
                // object.
                bundle.putString("orderNextBlock", Gson().toJson(fragment.orderNextBlock))
                fragment.mActivity.runFragment("MonitoringTemplateBlock", bundle)
            } else {
                val bundle = Bundle()
                fragment.orderMonitoring?.value?.let { bundle.putInt("monitoringId", it.toInt()) }
                bundle.putString("monitoringName", fragment.getString(R.string.monitoring))
                fragment.mActivity.runFragment("MonitoringBlocks", bundle)
            }
        }
    }
}
