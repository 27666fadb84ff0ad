/*
 * Mirrors every edit of a registration row's etField into the adapter field at its position, and
 * once the text is non-empty, clears a shown validation message. The model's validated value and
 * the txtFieldValidation view are reset in the same step.
 */
package ab.damumed.profile

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class RegistrationValidatingWatcher3(
    private val adapter: ProfileNewFragment.RegistrationAdapter,
    private val position: Int,
    private val holder: ProfileNewFragment.ViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        adapter.mFields[position].text =
            holder.itemView.findViewById<TextView>(R.id.etField).text.toString()
        // When the text becomes empty, any shown message and its validated value remain.
        if (adapter.mFields[position].text != "") {
            // The reset runs only while the message is visible, so editing a field without an
            // error touches nothing else.
            if (holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                adapter.mFields[position].validated = ""
                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility =
                    View.GONE
            }
        }
    }
}
