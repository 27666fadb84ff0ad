/*
 * Shows an SVG header icon from a local file in the fragment's imgOSMS view through Glide, as a
 * no-argument function object usable wherever a () -> Unit is expected.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.R
import ab.damumed.utils.svg.SvgSoftwareLayerSetter

import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import java.io.File

internal class PackageHeaderIconLoader(
    private val fragment: MyPolyclinicFragment,
    private val factory: DrawableCrossFadeFactory,
    private val file: File
) : Function0<Unit> {
    // Loads the SVG header icon from the downloaded file, bypassing Glide's caches
    override fun invoke() {
        // Skips the load once the fragment is detached, since requireContext would throw then.
        if (fragment.isAdded) {
            // The logo placeholder shows until the file is decoded as a PictureDrawable, then the
            // given factory cross-fades it in.
            Glide.with(fragment.requireContext())
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .load(file)
                .placeholder(R.drawable.logo)
                .into(fragment.binding.imgOSMS)
        }
    }
}
