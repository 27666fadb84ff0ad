package ab.damumed.drugs

import ab.damumed.R
import android.view.View

/**
 * Selects "pharmacies with delivery" in the header: the flag is kept and the two buttons swap
 * styles.
 */
class DeliveryDrugstoresClickListener(private val holder: DrugsFragment.DrugsHeaderViewHolder, private val fragment: DrugsFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        fragment.isAllDrugstores = false
        holder.binding.btnDeliveryDrugstores.setBackgroundResource(R.drawable.shape_rounded_blue_border)
        holder.binding.btnAllDrugstores.setBackgroundResource(R.color.white)
    }
}
