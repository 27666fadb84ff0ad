/*
 * Click handler that gathers the schedule text of each entry in the profile's schedules and shows
 * the list in ActionRegimeDialogFragment, titled with the work-regime string. A null profile or
 * schedule list gives an empty list, and a null entry or null schedule text adds an empty string,
 * so entries keep their positions.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.model.searchDoctor.SearchDoctorProfileModel
import android.view.View

internal class RegimeDialogAction(
    private val profileData: SearchDoctorProfileModel?,
    private val fragment: ReceptionFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val items = arrayListOf<String>()
        val schedules = profileData?.schedules ?: mutableListOf()
        for (item in schedules) {
            items.add(item?.schedule ?: "")
        }
        ActionRegimeDialogFragment
            .newInstance(items, fragment.getString(R.string.s_work_regime))
            .show(fragment.childFragmentManager, "dialog")
    }
}
