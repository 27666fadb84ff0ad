/*
 * Keeps the registration adapter's field model in step with a row's etField: after each edit, the
 * field text at the watcher's position is overwritten with the view's current text.
 */
package ab.damumed.profile

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class RegistrationTextWatcher(
    private val adapter: ProfileNewFragment.RegistrationAdapter,
    private val position: Int,
    private val holder: ProfileNewFragment.ViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // The text is read from etField in the holder rather than from s.
        adapter.mFields[position].text =
            holder.itemView.findViewById<TextView>(R.id.etField).text.toString()
    }
}
