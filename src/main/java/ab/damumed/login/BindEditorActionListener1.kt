/*
 * Handles the keyboard's Next action on a registration row by moving focus to the nearest field
 * below the row's EditText.
 */
package ab.damumed.login

import ab.damumed.R
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

class BindEditorActionListener1 : TextView.OnEditorActionListener {
    private val holder: RegistrationFragment.ViewHolder

    constructor(holder: RegistrationFragment.ViewHolder) : super() {
        this.holder = holder
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // On "next", move focus to the field below
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val view = holder.itemView.findViewById<EditText>(R.id.etField)
                .focusSearch(View.FOCUS_DOWN)
            // Returns true, consuming the action, only when a field below exists but refuses
            // focus; in every other case false leaves Next to the system.
            if (view != null && !view.requestFocus(View.FOCUS_FORWARD)) {
                return true
            }
        }
        return false
    }
}
