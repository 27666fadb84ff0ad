/*
 * Click handler that smoothly scrolls the given expandable list back to its first position, index
 * 0.
 */
package ab.damumed.healthPassport.personalData

import android.view.View
import android.widget.ExpandableListView

internal class ScrollToTopClick(private val personDataExpListView: ExpandableListView) : (View) -> Unit {
    override fun invoke(it: View) {
        personDataExpListView.smoothScrollToPosition(0)
    }
}
