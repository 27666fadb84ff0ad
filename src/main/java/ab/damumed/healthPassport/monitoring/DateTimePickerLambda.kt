/*
 * A View click handler that opens the fragment's date-time picker for the question at
 * groupPosition.
 */
package ab.damumed.healthPassport.monitoring

import android.view.View
import kotlin.jvm.internal.Lambda

internal class DateTimePickerLambda(
    private val fragment: MonitoringTemplateBlockFragment,
    private val groupPosition: Int
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        fragment.showDateTimePicker(groupPosition)
    }
}
