/*
 * Mirrors the row's EditText into the adapter's field after each edit and shows a length warning
 * (error6) while the text has between 1 and 11 characters. This is the same 12-character minimum
 * the submit listener applies to row 3. Neither the validated flag nor errorMessage is changed
 * here.
 */
package ab.damumed.login

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class RegistrationFragmentKtBindTextWatcher7 : TextWatcher {
    constructor(adapter: RegistrationFragment.RegistrationAdapter, position: Int, holder: RegistrationFragment.ViewHolder, fragment: RegistrationFragment) {
        this.adapter = adapter
        this.position = position
        this.holder = holder
        this.fragment = fragment
    }

    override fun afterTextChanged(editable: Editable?) {
        val fieldText = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
        adapter.mFields[position].text = fieldText
        if (adapter.mFields[position].text.isNotEmpty()) {
            // For example, 11 characters show the warning, while 12 or more hide it.
            if (adapter.mFields[position].text.length < 12) {
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = fragment.getString(R.string.error6)
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
            }
        } else {
            // Empty text counts as acceptable, so the warning is hidden.
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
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
