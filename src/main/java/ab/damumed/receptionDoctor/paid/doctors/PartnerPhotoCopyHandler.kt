package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads one specialist's saved photo into imgView and flags the list item at position as loaded,
 * each only while it still stands for that specialist (the row may be rebound, the list replaced).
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
            if (imgView.getTag(R.id.imgClinic) == id)
                Glide.with(fragment.requireContext())
                    .load(fragment.saveSpecialistNewOutputFile(".jpg", id).absolutePath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_spec_placeholder)
                    .into(imgView)
            fragment.members.data?.getOrNull(position)?.takeIf { it.id == id }?.photoLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
