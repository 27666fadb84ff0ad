/*
 * Click handler that collects the schedule text of each entry in the given doctor profile and
 * shows the list in an ActionRegimeDialogFragment titled with the work-regime string.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.model.searchDoctor.SearchDoctorProfileModel
import android.view.View

internal class ReceptionOfferRegimeClick(private val profileData : SearchDoctorProfileModel?, fragment : ReceptionFragment) : Function1<View, Unit> {

    private val receptionFragment = fragment

    override fun invoke(it: View) {
        val regimes = ArrayList<String>()
        if (profileData != null){
            // A null profile or schedules list gives an empty dialog. A null entry or schedule
            // adds an empty string, so the item count matches the source list.
            for (data in profileData.schedules ?: ArrayList()){
                regimes.add(data?.schedule ?: "")
            }
        }
        ActionRegimeDialogFragment.newInstance(regimes,receptionFragment.getString(R.string.s_work_regime)).show(receptionFragment.childFragmentManager, "dialog")
    }
}
