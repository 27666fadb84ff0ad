/*
 * Click handler for a filter row: it makes the tapped row the only checked one, maps its position
 * to the fragment's status, then clears the loaded offers and reloads the agreement list.
 */
package ab.damumed.healthPassport.consent

import android.view.View
import kotlin.jvm.internal.Lambda

internal class FilterAdapterClick(
    private val adapter: ConsentDataCollectionFragment.FilterAdapter,
    private val position: Int,
    private val fragment: ConsentDataCollectionFragment
) : Lambda<Unit>(1), Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        adapter.mItems[position].checked = true
        adapter.notifyItemChanged(position)
        val length = adapter.mItems.size
        for (i in 0 until length) {
            if (i != position) {
                adapter.mItems[i].checked = false
            }
            adapter.notifyItemChanged(i)
        }
        // Filter position selects the agreement status to load
        when (position) {
            // Position 0 sets status to null, and positions 1 to 3 set 0, 10 and 20. Any higher
            // position leaves status unchanged but still triggers the reload below.
            0 -> fragment.status = null
            1 -> fragment.status = 0
            2 -> fragment.status = 10
            3 -> fragment.status = 20
        }
        fragment.clearOfferData()
        fragment.getAgreementList()
    }
}
