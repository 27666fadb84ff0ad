package ab.damumed.drugs

import android.view.View

/**
 * Asks, in DrugsAnalogDialogFragment, whether to look for analogs of the group's active
 * substance (its extraData).
 */
class FindAnalogsClickListener(private val adapter: DrugsFragment.DrugsAdapter, private val position: Int, private val fragment: DrugsFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        DrugsAnalogDialogFragment.newInstance(adapter.mData[position].extraData ?: "")
            .show(fragment.childFragmentManager, "DRUGS_ANALOG_DIALOG")
    }
}
