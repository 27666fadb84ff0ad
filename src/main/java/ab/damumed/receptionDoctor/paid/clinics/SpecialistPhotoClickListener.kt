/*
 * Handles a click on a specialist photo, and does so only when the item's photoLoaded is true. It
 * then adds a cancelable SpecialistPhotoDialogFragment through the fragment's child fragment
 * manager. The fragment's argument under "photo" is the absolute path that
 * saveSpecialistNewOutputFile returns for ".jpg" and the specialist id.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.partner.specialist.SpecialistModelListModelItem
import ab.damumed.receptionDoctor.paid.doctors.SpecialistPhotoDialogFragment
import android.os.Bundle
import android.view.View
import kotlin.jvm.internal.Lambda

	internal class SpecialistPhotoClickListener(private val item: SpecialistModelListModelItem?, private val adapter: PaidClinicDetailFragment.SpecialistsAdapter, private val position: Int, private val fragment: PaidClinicDetailFragment) : Lambda<Unit>(1), (View) -> Unit {
	override fun invoke(it: View) {
            if (item?.photoLoaded == true) {
                val bundle = Bundle()
                // The id is read from the adapter data at position, not from item. A null id
                // stores null under "photo", and a null data list throws.
                bundle.putString("photo", adapter.mData.data!![position].id?.let { id -> fragment.saveSpecialistNewOutputFile(".jpg", id.toInt()).absolutePath })
                val specialistPhotoDialogFragment = SpecialistPhotoDialogFragment()
                specialistPhotoDialogFragment.isCancelable = true
                specialistPhotoDialogFragment.arguments = bundle
                val beginTransaction = fragment.childFragmentManager.beginTransaction()
                beginTransaction.add(specialistPhotoDialogFragment, "")
                beginTransaction.commit()
            }

	}
	}
