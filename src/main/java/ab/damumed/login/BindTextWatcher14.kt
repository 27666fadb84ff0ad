/*
 * Copies the row's EditText text into the adapter's field at the stored position after every edit,
 * so the adapter's list stays current while the user types. Once the field is non-empty and its
 * validation message is showing, the message is hidden and the validated flag is cleared.
 */
package ab.damumed.login

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class RegistrationFragmentKtBindTextWatcher14 : TextWatcher {
    constructor(adapter: RegistrationFragment.RegistrationAdapter, position: Int, holder: RegistrationFragment.ViewHolder) {
        this.adapter = adapter
        this.position = position
        this.holder = holder
    }

    override fun afterTextChanged(editable: Editable?) {
        val fieldText = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
        adapter.mFields[position].text = fieldText
        // Deleting all the text leaves the flag and the message as they are; only non-empty text
        // can clear them.
        if (adapter.mFields[position].text != "") {
            if (holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                adapter.mFields[position].validated = ""
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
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
}
