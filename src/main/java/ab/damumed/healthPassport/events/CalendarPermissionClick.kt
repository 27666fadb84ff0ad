/*
 * Click handler that opens the adapter's calendar when both calendar read and write permissions
 * are held, and otherwise asks for both through the adapter's permission launcher; any exception
 * is printed and swallowed.
 */
package ab.damumed.healthPassport.events

import ab.damumed.utils.hasPermissions

import android.Manifest
import android.view.View

class CalendarPermissionClick(
    private val fragment: EventsDetailFragment,
    private val adapter: EventsDetailFragment.EventsDetailAdapter
) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {

        try {
            val permissions = arrayOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )

            if (fragment.requireContext().hasPermissions(*permissions)) {
                adapter.openCalendar()
            } else {
                // Both permissions are requested in one launch, and what follows the user's answer
                // is left to permCalLauncher's own result handling.
                adapter.permCalLauncher.launch(permissions)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
