/*
 * Loads the file into the activity's imgProfile view with a circle crop, as a callback that takes
 * no arguments.
 */
package ab.damumed.profile

import ab.damumed.R
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

internal class CircleProfileImageLoader(
    private val activity: FamilyEditActivity,
    private val file: File
) : Function0<Unit> {

    override fun invoke() {
        if (!activity.isFinishing) {
            // Both the disk and memory caches are bypassed, so a changed file at the same path is
            // read again.
            Glide.with(activity)
                .load(file.absolutePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .circleCrop()
                .into(activity.findViewById<ImageView>(R.id.imgProfile))
        }
    }
}
