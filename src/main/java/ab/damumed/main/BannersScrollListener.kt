/*
 * Reports banner impressions as the banner list scrolls. On each scroll event it walks the
 * positions the layout manager reports as visible. A banner is reported when any of its actions
 * has type 1 and it is not yet marked watched: the listener calls the fragment's respondentBanner
 * with the banner id and flags the banner watched. The watched flag lives on the fragment's shared
 * banners list, so a flagged banner is not reported again from that list. When TinyDB holds saved
 * encrypted credentials, the report waits until the activity is authorized; with none saved it
 * goes out at once.
 */
package ab.damumed.main

import ab.damumed.utils.TinyDB

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BannersScrollListener(
    private val manager: LinearLayoutManager,
    private val fragment: MainFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        for (i in first..last) {
            if (manager.findViewByPosition(i) != null) {
                if (!fragment.banners[i].action.isNullOrEmpty()) {
                    // popup becomes true if any action has type 1; for example, actions of types
                    // [0, 1] qualify, while [0, 2] do not.
                    var popup = false
                    for (action in fragment.banners[i].action!!) {
                        if (action.type == 1) {
                            popup = true
                        }
                    }
                    if (fragment.banners[i].watched != true && popup) {
                        val tinyDB = TinyDB(fragment.requireContext())
                        // Both stored credential strings being empty is treated as the case with
                        // no saved login, so the banner is reported without waiting for
                        // authorization.
                        if (tinyDB.getString("encryptedUsername") == "" && tinyDB.getString("encryptedPassword") == "") {
                            fragment.banners[i].id?.let { fragment.respondentBanner(it.toInt()) }
                            fragment.banners[i].watched = true
                        } else {
                            // With saved credentials, watched stays unset while authorized is
                            // false, so a later scroll event tries the report again.
                            if (fragment.mActivity.authorized) {
                                fragment.banners[i].id?.let { fragment.respondentBanner(it.toInt()) }
                                fragment.banners[i].watched = true
                            }
                        }
                    }
                }
            }
        }
    }
}
