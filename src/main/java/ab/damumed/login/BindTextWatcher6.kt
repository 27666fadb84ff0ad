/*
 * Checks the two password rows live as the user types. After the EditText text is copied into the
 * adapter's field, row 1 is tested against the fragment's password policy and row 2 against row 1.
 * Each failure shows the validation view with a message and stores that same text as the field's
 * errorMessage, which the submit listener's empty check relies on. The validated flag is never
 * touched here; only visibility, message text and errorMessage change.
 */
package ab.damumed.login

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class RegistrationFragmentKtBindTextWatcher6 : TextWatcher {
    constructor(adapter: RegistrationFragment.RegistrationAdapter, position: Int, holder: RegistrationFragment.ViewHolder, fragment: RegistrationFragment) {
        this.adapter = adapter
        this.position = position
        this.holder = holder
        this.fragment = fragment
    }

    override fun afterTextChanged(editable: Editable?) {
        val fieldText = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
        adapter.mFields[position].text = fieldText
        // For row 1 the policy check comes first; only a valid password is compared with row 2,
        // and only once row 2 has text.
        if (position == 1) {
            if (!fragment.isValidPassword(adapter.mFields[position].text.toString())) {
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text =
                    fragment.getString(R.string.error_passwordPolicy)
                adapter.mFields[position].errorMessage =
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text.toString()
            } else if (adapter.mFields[2].text.toString().isNotEmpty()) {
                val newPassword = adapter.mFields[2].text.toString()
                val oldPassword = adapter.mFields[1].text.toString()
                // For example, if row 1 is "abc" and row 2 is "abd", row 1's view shows
                // error_passwordPolicy1, while row 2's own view isn't updated by this watcher.
                if (newPassword != oldPassword) {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text =
                        fragment.getString(R.string.error_passwordPolicy1)
                    adapter.mFields[position].errorMessage =
                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text.toString()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
            }
        } else {
            // Row 2 is compared with row 1 even when empty, so clearing it while row 1 has text
            // shows the mismatch message; any other position only gets its text copied.
            if (position == 2) {
                if (adapter.mFields[position].text.toString() != adapter.mFields[1].text.toString()) {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text =
                        fragment.getString(R.string.error_passwordPolicy1)
                    adapter.mFields[position].errorMessage =
                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text.toString()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }

    private val adapter: RegistrationFragment.RegistrationAdapter
    private val position: Int
    private val holder: RegistrationFragment.ViewHolder
    private val fragment: RegistrationFragment
}
