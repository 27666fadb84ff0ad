package ab.damumed.drugs

import android.view.View

/**
 * Clears the stored search history and hides its panel in the header.
 */
class ClearClickListener(private val adapter: DrugsFragment.DrugsAdapter, private val holder: DrugsFragment.DrugsHeaderViewHolder) : Function1<View, Unit> {

    override fun invoke(it: View) {
        adapter.clearList()
        holder.binding.viewSearchHistory.visibility = View.GONE
    }
}
