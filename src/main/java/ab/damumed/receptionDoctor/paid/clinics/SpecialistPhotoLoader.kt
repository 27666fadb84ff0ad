package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads one specialist's photo into imgView and flags the list item at position as loaded.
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
            // the image appears. An out-of-range position throws and is caught below.
            fragment.members.data?.get(position)?.photoLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
