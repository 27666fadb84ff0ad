/*
 * Opens the fragment's date-time picker for one fixed list position whenever the bound view is
 * clicked.
 */
package ab.damumed.login

import android.view.View

internal class BindDateClickListener10 : (View) -> Unit {
    private val position: Int
    private val fragment: RegistrationFragment

    constructor(fragment: RegistrationFragment, position: Int) {
        this.fragment = fragment
        this.position = position
    }

    override fun invoke(it: View) {
        fragment.showDateTimePicker(position)
    }
}
