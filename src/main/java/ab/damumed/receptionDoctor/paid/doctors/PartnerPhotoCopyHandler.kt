package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads one specialist's saved photo into imgView and flags the list item at position as loaded.
 */
internal class PartnerPhotoCopyHandler(
    private val fragment: CheckPaidDoctorFragment,
    private val id: Int,
    private val imgView: ImageView,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAdded) return
        try {
            Glide.with(fragment.requireContext())
                .load(fragment.saveSpecialistNewOutputFile(".jpg", id).absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_spec_placeholder)
                .into(imgView)
            fragment.members.data?.get(position)?.photoLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
