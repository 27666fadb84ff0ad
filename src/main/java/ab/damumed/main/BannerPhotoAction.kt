/*
 * Runs as a no-argument action: if the fragment is still attached, it finds the banner with this
 * id and refreshes only that banner's row.
 */
package ab.damumed.main

import ab.damumed.R
import androidx.recyclerview.widget.RecyclerView

internal class BannerPhotoAction(private val fragment: MainFragment, private val id: Int) : () -> Unit {

    override fun invoke() {
        if (fragment.isAdded) {
            fragment.banners.forEach { banner ->
                if (banner.id == id) {
                    val pos = fragment.banners.indexOf(banner)
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvBanners).adapter?.notifyItemChanged(pos)
                    // Returns after the first match, so at most one row is refreshed.
                    return
                }
            }
        }
    }
}
