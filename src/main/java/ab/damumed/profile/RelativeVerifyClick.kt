/*
 * Click handler that passes the id of the relative at its position, as a Long, to the fragment's
 * verifyFamilyItem.
 */
package ab.damumed.profile

import android.view.View

internal class RelativeVerifyClick(
    private val adapter: ProfileNewFragment.RelativeAdapter,
    private val position: Int,
    private val fragment: ProfileNewFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A relative without an id makes the click do nothing.
        adapter.mRelatives[position].id?.let {
            fragment.verifyFamilyItem(
                it.toLong(),
                fragment.mActivity
            )
        }
    }
}
