/*
 * Loads the clinic photo into the imgClinic view with Glide, centre-cropped over the avatar
 * placeholder, and does nothing once the fragment is detached.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R

import android.widget.ImageView

import com.bumptech.glide.Glide

internal class ClinicPhotoLoader(private val fragment: PaidClinicDetailFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) {
            // With no clinic or no clinic id, the model is null rather than a file path.
            Glide.with(fragment.requireContext())
                .load(if (fragment.clinic?.id != null) fragment.saveNewOutputFile(".jpg", fragment.clinic?.id!!.toInt()).absolutePath else null)
                .centerCrop()
                .placeholder(R.drawable.ic_avatar)
                .into(fragment.requireView().findViewById<ImageView>(R.id.imgClinic))
        }
    }
}
