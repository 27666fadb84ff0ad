/*
 * Click handler that asks the fragment to show its date-time picker for the registration field at
 * its position.
 */
package ab.damumed.profile

import android.view.View

internal class RegistrationDateClick(
    private val fragment: ProfileNewFragment,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showDateTimePicker(position)
    }
}
