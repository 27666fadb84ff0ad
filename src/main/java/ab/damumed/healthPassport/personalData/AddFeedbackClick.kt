/*
 * Click handler that opens the AddPatientFeedback screen in add mode, passing mode "add" in a
 * Bundle.
 */
package ab.damumed.healthPassport.personalData

import android.os.Bundle
import android.view.View

internal class AddFeedbackClick(private val fragment: PersonalDataFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val args = Bundle()
        args.putString("mode", "add")
        fragment.mActivity.runFragment("AddPatientFeedback", args)
    }
}
