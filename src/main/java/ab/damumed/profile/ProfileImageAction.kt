/*
 * The photo file becomes visible only after the short-name text is hidden and the file is loaded
 * into the round profile image. The activity's person icon is then rebuilt from the account's
 * trimmed last and first names.
 */
package ab.damumed.profile

import ab.damumed.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

/**
 * Shows the loaded profile photo and refreshes the person icon in the activity.
 */
internal class ProfileImageAction(
    val fragment: ProfileNewFragment,
    val file: File?
) : Function0<Unit> {
    override fun invoke() {
        // Does nothing once the fragment is detached, since requireView would throw.
        if (!fragment.isAdded) return
        fragment
            .requireView()
            .findViewById<TextView>(R.id.txtShortFullname)
            .visibility = View.GONE

        // With the disk and memory caches both off, each call reads the file again even when its
        // path has not changed.
        Glide.with(fragment.mActivity)
            .load(file?.absolutePath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .circleCrop()
            .into(
                fragment
                    .requireView()
                    .findViewById<ImageView>(R.id.imgProfile)
            )

        fragment.mActivity.setPersonIcon(
            fragment.getPersonShortName(
                "${fragment.accountData.lastName?.trim()} ${fragment.accountData.firstName?.trim()}"
            )
        )
    }
}
