package ab.damumed.drugs

import android.text.Editable
import android.text.TextWatcher

/**
 * Clears the results and the dosage filter once the search text is erased, so the header shows
 * alone again and offers the history.
 */
class SearchTextWatcher(private val fragment: DrugsFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty() && fragment.searchValue.isNotEmpty()) {
            fragment.searchValue = ""
            fragment.checkedPosition = null
            fragment.dosageType = null
            fragment.dosageTypes = null
            fragment.clearData()
            fragment.initOrdersRV()
        }
    }
}
