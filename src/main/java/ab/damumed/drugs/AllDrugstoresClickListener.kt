package ab.damumed.drugs

import ab.damumed.R
import android.view.View

/**
 * Selects "all pharmacies" in the header: the flag is kept and the two buttons swap styles.
 */
class AllDrugstoresClickListener(private val holder: DrugsFragment.DrugsHeaderViewHolder, private val fragment: DrugsFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        fragment.isAllDrugstores = true
        holder.binding.btnAllDrugstores.setBackgroundResource(R.drawable.shape_rounded_blue_border)
        holder.binding.btnDeliveryDrugstores.setBackgroundResource(R.color.white)
    }
}
