/*
 * Validates every registration field when submit is clicked, setting each one's validated flag to
 * "false" or "", then either scrolls to the first failing row or goes on to the age check and the
 * confirmation dialog. Checks run in list order, and the index-specific checks for rows 1, 2 and 3
 * overwrite the generic empty check for those rows. Flags reach the screen only through
 * notifyDataSetChanged.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject

internal class BindSubmitClickListener19 : (View) -> Unit {
    private val adapter: RegistrationFragment.RegistrationAdapter
    private val fragment: RegistrationFragment

    constructor(adapter: RegistrationFragment.RegistrationAdapter, fragment: RegistrationFragment) {
        this.adapter = adapter
        this.fragment = fragment
    }

    override fun invoke(v: View) {
        // Position of the first invalid field, or -1 if all fields are valid
        var errorPos = -1
        for (item in adapter.mFields) {
            // An empty field fails only if its errorMessage is non-empty, so fields with an empty
            // errorMessage may stay blank.
            if (item.text.isEmpty() && item.errorMessage != "") {
                item.validated = "false"
                if (errorPos == -1) errorPos = adapter.mFields.indexOf(item)
            } else {
                item.validated = ""
            }
            // Row 1 must pass isValidPassword, and its flag is replaced either way, whatever the
            // generic check decided.
            if (adapter.mFields.indexOf(item) == 1) {
                if (fragment.isValidPassword(item.text.toString())) {
                    item.validated = ""
                } else {
                    item.validated = "false"
                    if (errorPos == -1) errorPos = adapter.mFields.indexOf(item)
                }
            }
            // Row 2, when filled, must equal row 1 exactly; an empty row 2 is cleared here even if
            // the generic check marked it.
            if (adapter.mFields.indexOf(item) == 2) {
                if (item.text.isNotEmpty()) {
                    val newPassword = adapter.mFields[2].text.toString()
                    val oldPassword = adapter.mFields[1].text.toString()
                    if (newPassword != oldPassword) {
                        item.validated = "false"
                        if (errorPos == -1) errorPos = adapter.mFields.indexOf(item)
                    } else {
                        item.validated = ""
                    }
                } else {
                    item.validated = ""
                }
            }
            // Row 3, when filled, needs at least 12 characters: 11 fail and 12 pass, while empty
            // is accepted.
            if (adapter.mFields.indexOf(item) == 3) {
                if (item.text.toString().length > 0) {
                    if (item.text.toString().length < 12) {
                        item.validated = "false"
                        if (errorPos == -1) errorPos = adapter.mFields.indexOf(item)
                    } else {
                        item.validated = ""
                    }
                } else {
                    item.validated = ""
                }
            }
        }
        if (errorPos != -1) {
            adapter.notifyDataSetChanged()
            // Needs the fragment's view to exist in order to reach the list and scroll to the
            // first failing row.
            val rvRegistration = fragment.view!!.findViewById<RecyclerView>(R.id.rvRegistration)
            rvRegistration.scrollToPosition(errorPos)
        } else {
            val calendar = fragment.calBirthDate
            val age = fragment.getAge(calendar)
            // Under 14, only an alert is shown and nothing more happens.
            if (age < 14) {
                val title = fragment.getString(R.string.Attention)
                val body = fragment.getString(R.string.s_14_age_message)
                val context = fragment.requireContext()
                AlertDialog.createOneButtonAlertDialog(title, body, context)
            } else {
                // Strip phone formatting characters
                val phoneNumber = adapter.mFields[11].text.toString()
                    .replace(")", "")
                    .replace("(", "")
                    .replace(" ", "")
                    .replace("-", "")

                val json = JSONObject()
                json.put("hash", fragment.hash)
                json.put("captcha", adapter.mFields[12].text.toString())
                // For example, "(123) 456-78-90" strips to "1234567890", which has 10 characters,
                // so the click ends here with no dialog.
                if (phoneNumber.length < 12) return
                val title = fragment.getString(R.string.Attention)
                val string = fragment.getString(R.string.s_send_code_to_phone)
                val message = String.format(string, phoneNumber)

                val activity = fragment.mActivity

                // The stripped number and the serialized hash and captcha JSON are passed on to
                // the fragment's two-button dialog.
                fragment.createTwoButtonAlertDialog(title, message, activity, phoneNumber, json.toString())
            }
        }
    }
}
