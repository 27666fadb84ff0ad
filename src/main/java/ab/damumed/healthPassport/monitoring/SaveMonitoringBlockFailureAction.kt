/*
 * Resends a save request by enqueuing a clone of the stored call, with the same callback.
 */
package ab.damumed.healthPassport.monitoring

import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel
import retrofit2.Call

class SaveMonitoringBlockFailureAction(
    private val call: Call<MonitoringTemplateNextBlockModel>,
    private val callback: SaveMonitoringBlockCallback
): () -> Unit {

    override fun invoke() {
        call.clone().enqueue(callback)
    }
}
