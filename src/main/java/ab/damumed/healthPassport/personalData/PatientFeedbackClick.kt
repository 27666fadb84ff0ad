/*
 * Click handler that opens the PatientFeedback screen through the activity, passing no arguments.
 */
package ab.damumed.healthPassport.personalData

import android.view.View

internal class PatientFeedbackClick(private val fragment: PersonalDataFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.mActivity.runFragment("PatientFeedback", null)
    }
}
