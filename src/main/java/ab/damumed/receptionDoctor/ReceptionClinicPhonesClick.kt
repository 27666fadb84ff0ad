/*
 * Click handler that opens a PhonesListDialogFragment with the fragment's regPhones, shown in the
 * child fragment manager under the tag "dialog".
 */
package ab.damumed.receptionDoctor

import android.view.View

internal class ReceptionClinicPhonesClick(fragment : ReceptionFragment) : Function1<View, Unit> {

    private val receptionFragment = fragment

    override fun invoke(it: View) {
        PhonesListDialogFragment.newInstance(receptionFragment.regPhones as ArrayList<String>).show(receptionFragment.childFragmentManager, "dialog")
    }
}
