/*
 * Builds a Bundle from the tapped row's doctor id and the fragment's category id, then opens the
 * PaidDoctorDetail screen with it.
 */
package ab.damumed.receptionDoctor.paid.doctors

import android.os.Bundle
import android.view.View

/**
 * Opens the specialist card for the row at position.
 */
internal class ItemClickHandler(
    private val adapter: CheckPaidDoctorFragment.DoctorsAdapter,
    private val position: Int,
    private val fragment: CheckPaidDoctorFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bundle = Bundle()
        // A null data list or null id leaves doctorId out; toInt narrows the id.
        adapter.mData.data?.get(position)?.id?.let { bundle.putInt("doctorId", it.toInt()) }
        fragment.categoryId?.let { bundle.putInt("categoryId", it) }
        fragment.mActivity.runFragment("PaidDoctorDetail", bundle)
    }
}
