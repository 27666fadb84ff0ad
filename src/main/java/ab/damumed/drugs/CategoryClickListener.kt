package ab.damumed.drugs

import android.view.View

/**
 * A dosage-type chip: a tap selects it (a second tap on the same one clears it) and searches
 * again from the first page with the dosage type appended to the name.
 */
class CategoryClickListener(
    private val position: Int,
    private val fragment: DrugsFragment,
    private val text: String,
    private val adapter: DrugsFragment.DosageTypesAdapter
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        if (fragment.checkedPosition == position) {
            fragment.checkedPosition = null
            fragment.dosageType = null
        } else {
            fragment.checkedPosition = position
            fragment.dosageType = text
        }
        adapter.notifyDataSetChanged()
        fragment.clearData()
        fragment.initOrdersRV()
        fragment.getGroups(fragment.getGroupsRequest())
    }
}
