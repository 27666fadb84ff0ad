/*
 * Click handler for the opened tab, mirroring the closed tab: gives the opened button one
 * background and the closed button another, sets the status to 10, then clears the fragment's data
 * and requests notifications again.
 */
package ab.damumed.notifications

import ab.damumed.R
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView

class OpenedTabClick(
    private val holder: RecyclerView.ViewHolder,
    private val fragment: NotificationsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.itemView.findViewById<Button>(R.id.btnOpened)
            .setBackgroundResource(2131231515)
        holder.itemView.findViewById<Button>(R.id.btnClosed)
            .setBackgroundResource(2131100357)
        fragment.status = 10
        fragment.clearData()
        fragment.getNotifications(fragment.setRequestData())
    }
}
