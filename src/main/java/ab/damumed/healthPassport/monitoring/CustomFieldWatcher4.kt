/*
 * Keeps a question's custom answer text in step with its EditText and toggles the required-field
 * warning label as the user types.
 */
package ab.damumed.healthPassport.monitoring

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class CustomFieldWatcher4 (
    private val adapter: MonitoringTemplateBlockFragment.QuestionsAdapter,
    private val groupPosition: Int,
    private val etCustomField: EditText,
    private val fragment: MonitoringTemplateBlockFragment,
    private val txtFieldValidation: TextView
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        adapter.mData.questions[groupPosition].answerCustomValue = etCustomField.text.toString()
        // Until the save click sets clickedSend, the label stays hidden. After that it shows the
        // live state: a required question whose custom text is cleared to "" shows it, and typing
        // any character hides it again.
        if (!fragment.clickedSend) {
            txtFieldValidation.visibility = View.GONE
            return
        }
        if (adapter.mData.questions[groupPosition].isRequired == true &&
            (adapter.mData.questions[groupPosition].answerCustomValue == null || adapter.mData.questions[groupPosition].answerCustomValue!!.isEmpty())) {
            txtFieldValidation.visibility = View.VISIBLE
        } else txtFieldValidation.visibility = View.GONE
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
