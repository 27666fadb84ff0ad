package ab.damumed.orders

import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import retrofit2.Call

// Re-sends a copy of the failed request with the same callback
internal class MonitoringTemplateBlockRetry(
    private val call: Call<MonitoringBlocksListItemModel>,
    private val callback: MonitoringTemplateBlockCallback
) : () -> Unit {

    /**
     * Retrofit calls are single use, and clone gives a fresh request to enqueue.
     */
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
