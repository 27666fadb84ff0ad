/*
 * Click callback that opens the activity's date-time picker for the list position fixed at
 * construction.
 */
package ab.damumed.profile

import android.view.View

internal class DateTimePickerClickListener(
    private val activity: FamilyEditActivity,
    private val position: Int
) : Function1<View, Unit> {

    override fun invoke(v: View) {
        activity.showDateTimePicker(position)
    }
}
