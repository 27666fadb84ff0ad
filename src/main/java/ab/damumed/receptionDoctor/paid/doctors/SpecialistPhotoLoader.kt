/*
 * Invoked as a plain function, it loads the specialist photo from a local file into the imgClinic
 * view through Glide. Disk and memory caching are both turned off, so each call decodes the file's
 * current contents.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SpecialistPhotoLoader(
    private val fragment: PaidDoctorDetailFragment,
    private val id: Int
) : () -> Unit {

    override fun invoke() {
        if (!fragment.isAdded) return
        try {
            // The file path comes from the fragment for this id. Any exception, including one from
            // a missing view, is printed and ignored.
            val file = fragment.saveSpecialistNewOutputFile(".jpg", id).absolutePath
            Glide.with(fragment.requireContext())
                .load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.specialist_limescale).into(fragment.requireView().findViewById<ImageView>(R.id.imgClinic))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
