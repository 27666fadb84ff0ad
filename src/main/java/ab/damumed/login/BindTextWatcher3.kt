/*
 * Copies the row's EditText text into the adapter's field at the stored position after each edit,
 * and treats this field as required.
 */
package ab.damumed.login

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class RegistrationFragmentKtBindTextWatcher3 : TextWatcher {
    constructor(adapter: RegistrationFragment.RegistrationAdapter, position: Int, holder: RegistrationFragment.ViewHolder, fragment: RegistrationFragment) {
        this.adapter = adapter
        this.position = position
        this.holder = holder
        this.fragment = fragment
    }

    override fun afterTextChanged(editable: Editable?) {
        val fieldText = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
        adapter.mFields[position].text = fieldText
        // Empty text marks the field as failed, stores error4 as its errorMessage and shows the
        // validation view; that non-empty errorMessage also makes the submit listener count the
        // field's emptiness as an error.
        if (adapter.mFields[position].text.isEmpty()) {
            adapter.mFields[position].validated = "false"
            adapter.mFields[position].errorMessage = fragment.getString(R.string.error4)
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
        } else {
            // Non-empty text only hides the message, so a "false" flag set earlier stays in the
            // list.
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
