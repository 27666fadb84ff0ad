/*
 * Handles a tap on a notification row. It first collapses any swiped rows. For items with content
 * it then goes through the account-confirmation and agreement checks before showing details, and
 * it marks the item read when the fragment status is 10.
 */
package ab.damumed.notifications

import android.view.View

class NotificationOpenClick(
    private val adapter: NotificationsFragment.NotificationsAdapter,
    private val position: Int,
    private val fragment: NotificationsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        var mustNotify = false
        // Clears every swiped row and redraws the list once, and only if at least one row changed.
        for (model in adapter.mItems.data!!) {
            if (model.isSwipeActivated == true) {
                model.isSwipeActivated = null
                mustNotify = true
            }
        }
        if (mustNotify) adapter.notifyDataSetChanged()

        // Each failed check returns early, so the item is then neither shown nor marked read.
        // Items without content skip the checks and go straight to the read step.
        if (!adapter.mItems.data?.get(position)?.content.isNullOrEmpty()) {
            if (!fragment.mActivity.confirmed) {
                fragment.mActivity.showConfirmAccountDialog()
                return
            } else if (fragment.mActivity.agreementCollection == null) {
                fragment.getAgreementCollection(adapter.mItems.data?.get(position))
                return
            } else if (fragment.mActivity.agreementCollection?.status != null && fragment.mActivity.agreementCollection?.status == 10) {
                fragment.mActivity.showAgreementDialog()
                return
            } else {
                fragment.setViewsData(adapter.mItems.data?.get(position))
            }
        }
        // The size check keeps a stale position beyond the current list size from being read.
        if (fragment.status == 10 && adapter.mItems.data!!.size > position) {
            adapter.mItems.data?.get(position)?.uid?.let {
                fragment.readNotification(
                    it, position
                )
            }
        }
    }
}
