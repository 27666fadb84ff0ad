/*
 * Opens the offers for the tapped group, handing DrugsDetailFragment the row's code, name and
 * extraData together with the list's address, scope and paid-search flag.
 */
package ab.damumed.drugs

import android.os.Bundle
import android.view.View

/**
 * Opens the pharmacies that sell the tapped medicine group, with the search scope of the list.
 */
class DrugsItemClickListener(private val adapter: DrugsFragment.DrugsAdapter, private val position: Int, private val fragment: DrugsFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        val item = adapter.mData[position]
        val bundle = Bundle()
        // A missing positionCode is sent as 0.
        bundle.putInt("positionCode", item.positionCode ?: 0)
        bundle.putString("positionName", item.positionName)
        bundle.putString("extraData", item.extraData)
        bundle.putString("address", fragment.address)
        bundle.putBoolean("isAllCountry", fragment.isAllCountry)
        bundle.putBoolean("isPaidSearch", fragment.isPaidSearch)
        fragment.mActivity.runFragment("DrugsDetail", bundle)
    }
}
