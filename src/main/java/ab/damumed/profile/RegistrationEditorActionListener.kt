/*
 * Handles the keyboard Next action on a registration row by moving focus from its etField to the
 * next view below.
 */
package ab.damumed.profile

import ab.damumed.R
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class RegistrationEditorActionListener(
    private val holder: ProfileNewFragment.ViewHolder
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val view = holder.itemView.findViewById<TextView>(R.id.etField)
                .focusSearch(View.FOCUS_DOWN)
            // True consumes the action only when a view below exists but refuses focus; all other
            // cases return false and leave the action to default handling.
            if (view != null && !view.requestFocus(View.FOCUS_FORWARD)) {
                return true
            }
        }
        return false
    }
}
