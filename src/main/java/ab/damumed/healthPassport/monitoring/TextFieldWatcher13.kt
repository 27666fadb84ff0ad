/*
 * Copies the field's text into the question's answerValue after each edit and, once the form has
 * been submitted, shows a warning label while a required answer is empty.
 */
package ab.damumed.healthPassport.monitoring

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class TextFieldWatcher13 (
    private val adapter: MonitoringTemplateBlockFragment.QuestionsAdapter,
    private val groupPosition: Int,
    private val etField: EditText,
    private val fragment: MonitoringTemplateBlockFragment,
    private val txtFieldValidation: TextView
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        adapter.mData.questions[groupPosition].answerValue = etField.text.toString()
        // The label stays hidden until the save click sets clickedSend, so warnings appear only
        // after a first save attempt.
        if (!fragment.clickedSend) {
            txtFieldValidation.visibility = View.GONE
            return
        }
        // For example, a required answer cleared to "" makes the label VISIBLE, and typing "5"
        // hides it.
        if (adapter.mData.questions[groupPosition].isRequired == true &&
            (adapter.mData.questions[groupPosition].answerValue == null || adapter.mData.questions[groupPosition].answerValue!!.isEmpty())) {
            txtFieldValidation.visibility = View.VISIBLE
        } else txtFieldValidation.visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
