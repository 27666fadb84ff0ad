/*
 * Handles a click on a specialist row. It puts the doctorId of the adapter item at position and
 * the fragment's categoryId into a Bundle, each only when non-null, then asks the activity to open
 * "PaidDoctorDetail".
 */
package ab.damumed.receptionDoctor.paid.clinics

import android.os.Bundle
import android.view.View
import kotlin.jvm.internal.Lambda

	internal class SpecialistDetailClickListener(private val adapter: PaidClinicDetailFragment.SpecialistsAdapter, private val position: Int, private val fragment: PaidClinicDetailFragment) : Lambda<Unit>(1), (View) -> Unit {
	override fun invoke(it: View) {
            val bundle = Bundle()
            adapter.mData.data?.get(position)?.id?.let {
                bundle.putInt("doctorId", it.toInt())
            }
            fragment.categoryId?.let{ bundle.putInt("categoryId",it.toInt())}
            fragment.mActivity.runFragment("PaidDoctorDetail", bundle)

	}
}
