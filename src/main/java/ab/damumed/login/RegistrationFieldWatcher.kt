/*
 * Keeps one registration row's model in step with its EditText. After each edit, the row's text is
 * copied into adapter.mFields at the fixed position and checked with the fragment's isValidEmail,
 * which shows or hides that row's validation label. The position and holder are fixed when the
 * watcher is built.
 */
package ab.damumed.login

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

// Stores the typed field text and shows the validation message for an invalid e-mail.
internal class RegistrationFieldWatcher(
    private val adapter: RegistrationFragment.RegistrationAdapter,
    private val position: Int,
    private val holder: RegistrationFragment.ViewHolder,
    private val fragment: RegistrationFragment
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The text is read from the holder's EditText, not from s, so the stored value is whatever
        // that row's field currently shows.
        adapter.mFields[position].text =
            holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
        if (!fragment.isValidEmail(adapter.mFields[position].text)) {
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation)
                .text = fragment.getString(R.string.email_validation_error)
        } else {
            // GONE rather than INVISIBLE, so the label takes no space while the text is valid.
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
        }
    }

}
