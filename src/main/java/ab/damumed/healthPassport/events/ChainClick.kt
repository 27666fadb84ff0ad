/*
 * Requests the chain for the adapter's current item through the fragment; when that item has no
 * id, the click does nothing.
 */
package ab.damumed.healthPassport.events

import android.view.View

class ChainClick(
    private val adapter: EventsDetailFragment.EventsDetailAdapter,
    private val fragment: EventsDetailFragment
) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {
        adapter.mViewData.id?.let { fragment.getChain(it) }
    }
}
