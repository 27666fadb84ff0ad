package ab.damumed.profile

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * Behaves exactly like ValidatingTextWatcher. It syncs the edited text for a fixed position and
 * hides the validation message once the text is non-empty.
 */
class ValidatingTextWatcherAlt(
    private val adapter: FamilyEditActivity.AddFamilyAdapter,
    private val position: Int,
    private val holder: FamilyEditActivity.ViewHolder
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        adapter.mFields[position].text = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()

        // Both conditions must hold. For example, typing "a" while the message is visible clears
        // it, but deleting back to "" leaves it hidden.
        if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
            adapter.mFields[position].validated = ""
            // Hiding the view makes the visibility check false, so later edits skip this block
            // until something shows the message again.
            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
        }
    }
}
