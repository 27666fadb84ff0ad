/*
 * Text watcher that copies an edit field's text into the adapter's entry for a fixed position.
 * Once that text is non-empty, it also clears the entry's validation message and hides the message
 * view.
 */
package ab.damumed.profile

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class ValidatingTextWatcher(
    private val adapter: FamilyEditActivity.AddFamilyAdapter,
    private val position: Int,
    private val holder: FamilyEditActivity.ViewHolder
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        adapter.mFields[position].text = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()

        // Empty text leaves validated and the message view unchanged. After the view is GONE,
        // later edits only sync the text.
        if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
            // validated is reset so the stored entry and the hidden message view stay consistent.
            adapter.mFields[position].validated = ""
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
        }
    }
}
