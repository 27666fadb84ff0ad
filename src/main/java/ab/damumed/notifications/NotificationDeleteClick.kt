/*
 * Click handler that asks for confirmation in a non-cancelable dialog. Only the positive button
 * deletes the notification at the captured position by its uid. The negative button just closes
 * the dialog.
 */
package ab.damumed.notifications

import ab.damumed.R
import android.view.View
import androidx.appcompat.app.AlertDialog

class NotificationDeleteClick(
    private val fragment: NotificationsFragment,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        AlertDialog.Builder(fragment.mActivity).apply {
            setTitle(fragment.getString(R.string.Attention))
            setCancelable(false)
            setMessage(fragment.getString(2131886659))
            // The uid is looked up when the button is pressed, not when the handler is created.
            setPositiveButton(2131887414) { _, _ -> fragment.deleteNotification(fragment.notifications.data?.get(position)?.uid!!, position) }
            setNegativeButton(2131886962) { _, _ -> }
            show()
        }
    }
}
