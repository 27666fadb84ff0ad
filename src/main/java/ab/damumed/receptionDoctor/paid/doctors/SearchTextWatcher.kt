/*
 * Reloads the unfiltered specialist list once the search field is emptied after a search was
 * active.
 */
package ab.damumed.receptionDoctor.paid.doctors

import android.text.Editable
import android.text.TextWatcher

/**
 * Reloads the unfiltered list once the search text is cleared.
 */
internal class SearchTextWatcher(private val fragment: CheckPaidDoctorFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Clearing searchValue first means further empty edits skip this branch, so each clearing
        // reloads only once.
        if (s.isNullOrEmpty() && fragment.searchValue.isNotEmpty()) {
            fragment.searchValue = ""
            fragment.clearData()
            fragment.getPartnerSpecialists(fragment.getPartnerSpecialistRequest())
        }
    }
}
