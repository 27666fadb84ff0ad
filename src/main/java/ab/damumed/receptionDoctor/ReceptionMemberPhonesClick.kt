/*
 * Click handler that opens the phone list dialog with the fragment's registration phones, using
 * the fragment's child fragment manager.
 */
package ab.damumed.receptionDoctor

import android.view.View

import kotlin.jvm.internal.Lambda

class ReceptionMemberPhonesClick(private val receptionFragment: ReceptionFragment) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        // regPhones must be an ArrayList at runtime; the cast throws for any other List
        // implementation.
        val newInstance = PhonesListDialogFragment.newInstance(receptionFragment.regPhones as ArrayList<String>)
        newInstance.show(receptionFragment.childFragmentManager, "dialog")
    }
}
