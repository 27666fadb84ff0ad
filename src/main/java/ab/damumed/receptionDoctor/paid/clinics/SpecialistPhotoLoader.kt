package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads one specialist's photo into imgView and flags that specialist's list item as loaded.
 */
internal class SpecialistPhotoLoader(
    private val fragment: PaidClinicDetailFragment,
    private val id: Int,
    private val imgView: ImageView,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAdded) return
        try {
            Glide.with(fragment.requireContext())
                .load(fragment.saveSpecialistNewOutputFile(".jpg", id).absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE) // no disk caching
                .skipMemoryCache(true) // no memory caching
                .placeholder(R.drawable.ic_avatar_new)
                .into(imgView)

            // Glide loads asynchronously, so the flag is set once the request is queued, not once
            // the image appears. The row is found by id: a new search may have replaced the list.
            fragment.members.data?.firstOrNull { it.id == id }?.photoLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
