/*
 * Text watcher that copies an edit field's current text into the adapter's field entry for one
 * fixed position after each change.
 */
package ab.damumed.profile

import ab.damumed.R
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextSyncWatcher(
    private val adapter: FamilyEditActivity.AddFamilyAdapter,
    private val position: Int,
    private val holder: FamilyEditActivity.ViewHolder
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Reads etField through the holder rather than using s, and writes to the position
        // captured at construction.
        adapter.mFields[position].text = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
    }
}
