/*
 * Click handler that shows PhonesListDialogFragment for regPhones in the fragment's child fragment
 * manager. The cast requires regPhones to be an ArrayList at runtime.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.receptionDoctor.PhonesListDialogFragment
import android.view.View

class AreaDoctorPhonesListAction(private val regPhones: List<String>,
                                 private val fragment: AreaDoctorFragment) : ((View) -> Unit) {

    override fun invoke(it: View) {
        PhonesListDialogFragment
            .newInstance(regPhones as ArrayList<String>)
            .show(fragment.childFragmentManager, "dialog")
    }
}
