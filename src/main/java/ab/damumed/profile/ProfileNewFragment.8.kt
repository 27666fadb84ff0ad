package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.account.AccountModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.MaterialSpinner.MaterialSpinner

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/**
 * Profile screen that lists SignUpFieldsModel rows through RegistrationAdapter. It also acts as
 * listener for the family and profile-list dialogs.
 */
class ProfileNewFragment : Fragment(), FamilyDialogFragment.Listener, ProfileListDialogFragment.Listener {
        private var isEditMode: Boolean = false
        /**
         * Must be set before onStart, which reads it. Otherwise an
         * UninitializedPropertyAccessException is thrown.
         */
        lateinit var mActivity: MainActivity
        var accountData: AccountModel = AccountModel()
        var sexesNames: MutableList<String> = arrayListOf()
        var regionNames: MutableList<String> = arrayListOf()
        var languagesNames: MutableList<String> = arrayListOf()
        var sexesIds: MutableList<Int> = arrayListOf()

        /**
         * initViews runs on every start, not only the first, so returning to the fragment repeats
         * it.
         */
        override fun onStart() {
                super.onStart()
                mActivity.title = getString(R.string.menu_profile)
                initViews()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // Each new view starts read-only. Rows bound before isEditMode changes stay
                // disabled until they are bound again.
                isEditMode = false
                initContactsRV()
                initFamilyRV()
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * mFields is nullable, but every member dereferences it with !!. A null list throws on the
         * first getItemCount.
         */
        inner class RegistrationAdapter(val mFields: List<SignUpFieldsModel>?) : RecyclerView.Adapter<ViewHolder>() {
                private var EDITTEXT_TYPE = 0
                private val EDITTEXT_IIN_TYPE = 1
                private val EDITTEXT_DATE_TYPE = 2
                private val SPINNER_SEX_TYPE = 3
                private val SPINNER_REGIONS_TYPE = 4
                private val EDITTEXT_PHONE_TYPE = 5
                private val EDITTEXT_CODE_TYPE = 6
                private val EDITTEXT_EMAIL_TYPE = 7
                private val SPINNER_LANGUAGE_TYPE = 8
                private val FOOTER_TYPE = 9
                private val EDITTEXT_LOGIN_TYPE = 10
                private val EDITTEXT_PASSWORD_TYPE = 11
                private val RATINGBAR_TYPE = 12
                private val EDITTEXT_ADDRESS_TYPE = 13


                override fun getItemCount(): Int {
                        return mFields!!.size
                }

                /**
                 * contentType is matched by exact string. Any value not listed, including null,
                 * maps to FOOTER_TYPE, which has no bind branch below.
                 */
                override fun getItemViewType(position: Int): Int = when {
                        mFields!![position].contentType == "EditText" -> EDITTEXT_TYPE
                        mFields[position].contentType == "EditTextLogin" -> EDITTEXT_LOGIN_TYPE
                        mFields[position].contentType == "EditTextPassword" -> EDITTEXT_PASSWORD_TYPE
                        mFields[position].contentType == "EditTextIin" -> EDITTEXT_IIN_TYPE
                        mFields[position].contentType == "EditTextDate" -> EDITTEXT_DATE_TYPE
                        mFields[position].contentType == "EditTextPhone" -> EDITTEXT_PHONE_TYPE
                        mFields[position].contentType == "EditTextCode" -> EDITTEXT_CODE_TYPE
                        mFields[position].contentType == "EditTextEmail" -> EDITTEXT_EMAIL_TYPE
                        mFields[position].contentType == "SpinnerRegions" -> SPINNER_REGIONS_TYPE
                        mFields[position].contentType == "SpinnerSex" -> SPINNER_SEX_TYPE
                        mFields[position].contentType == "SpinnerLanguage" -> SPINNER_LANGUAGE_TYPE
                        mFields[position].contentType == "RatingBar" -> RATINGBAR_TYPE
                        mFields[position].contentType == "EditTextAddress" -> EDITTEXT_ADDRESS_TYPE
                        else -> FOOTER_TYPE
                }

                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                        // Each bind adds a new TextWatcher and editor listener to the holder's
                        // views. Turning off recycling keeps a holder from being reused at another
                        // position while still carrying watchers that write to the old position.
                        holder.setIsRecyclable(false)

                        if (getItemViewType(position) == EDITTEXT_TYPE) {
                                // The plain field at position 0 is always disabled, whatever the
                                // edit mode or status.
                                if (position == 0)
                                        holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = false
                                else
                                        holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)

                                if (mFields[position].validated == "false") {
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                } else {
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }

                                // The watcher is added after setText above, so filling the field
                                // during bind does not run it and does not clear a shown
                                // validation error.
                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(FieldTextWatcher(this, position, holder))
                                holder.itemView.findViewById<TextView>(R.id.etField).setOnEditorActionListener(EditorActionListener(holder))

                        } else {
                                when {
                                        getItemViewType(position) == EDITTEXT_ADDRESS_TYPE -> {
                                                holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(AddressTextWatcher(this, position, holder))
                                        }
                                        getItemViewType(position) == RATINGBAR_TYPE -> {

                                                // Tints the stars by drawing the color over the
                                                // drawable's existing shape (SRC_ATOP).
                                                holder.itemView.findViewById<RatingBar>(R.id.ratingBar).progressDrawable.setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)

                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                // text must be null or a numeric string. null shows
                                                // 0 stars, and any other non-number makes toFloat
                                                // throw NumberFormatException.
                                                holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = if (mFields[position].text != null) {
                                                        mFields[position].text!!.toFloat()
                                                } else {
                                                        0f
                                                }
                                        }
                                        getItemViewType(position) == EDITTEXT_IIN_TYPE -> {
                                                holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(IinTextWatcher(this, position, holder))
                                        }
                                        getItemViewType(position) == EDITTEXT_DATE_TYPE -> {

                                                holder.itemView.findViewById<TextView>(R.id.etField).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(mFields[position].text)
                                                // With no key listener the keyboard cannot edit this
                                                // field. Its text changes only from code such as
                                                // showDateTimePicker.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setKeyListener(null)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                // Both listeners open the picker. A tap on an
                                                // unfocused EditText usually gives it focus rather
                                                // than a click, so the focus listener covers the
                                                // first tap and the click listener covers later
                                                // ones.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setSafeOnClickListener { showDateTimePicker(position) }
                                                holder.itemView.findViewById<TextView>(R.id.etField).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                                                        if (hasFocus) showDateTimePicker(position)
                                                }

                                                holder.itemView.findViewById<TextView>(R.id.etField).addTextChangedListener(DateTextWatcher(this, position, holder))
                                        }

                                        getItemViewType(position) == SPINNER_SEX_TYPE -> {
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).isEnabled = isEditMode && accountData.status == 0
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title

                                                // The cast only succeeds while sexesNames holds an
                                                // ArrayList, as its arrayListOf initializer gives.
                                                // Any other MutableList assigned to it would throw
                                                // ClassCastException here.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(sexesNames as ArrayList<String>)

                                                // text must parse as an Int id that is looked up in
                                                // sexesIds. An id not in the list gives -1, and the
                                                // spinner keeps its default selection.
                                                var sexIndex = sexesIds.indexOf(mFields[position].text.toInt())
                                                if (sexIndex >= 0)
                                                        holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setSelectedIndex(sexIndex)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                // Stores the selected item's string in text. The
                                                // error is hidden only when it is visible and the
                                                // new text is non-empty.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _, _, _, item ->
                                                        mFields[position].text = item.toString()
                                                        if (mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                                                mFields[position].validated = ""
                                                                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                        }
                                                }
                                        }
                                        getItemViewType(position) == SPINNER_REGIONS_TYPE -> {
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).isEnabled = isEditMode
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title

                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(regionNames)
                                                // Regions are matched by name, not id. A name not in
                                                // regionNames leaves the spinner's selection
                                                // unchanged.
                                                var localityIndex = regionNames.indexOf(mFields[position].text.toString())
                                                if (localityIndex >= 0)
                                                        holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setSelectedIndex(localityIndex)

                                                if (mFields[position].validated == "false") {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                                                } else {
                                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                }

                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _, _, _, item ->
                                                        mFields[position].text = item.toString()
                                                        if (mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                                                mFields[position].validated = ""
                                                                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                                        }
                                                }
                                        }
                                        getItemViewType(position) == SPINNER_LANGUAGE_TYPE -> {
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).isEnabled = isEditMode
                                                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields!![position].title
                                                // The same ArrayList cast rule applies to
                                                // languagesNames.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(languagesNames as ArrayList<String>)
                                                var languageIndex = languagesNames.indexOf(mFields[position].text.toString())
                                                if (languageIndex >= 0)
                                                        holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setSelectedIndex(languageIndex)
                                                // The language row has no validation label, so a
                                                // selection only updates text.
                                                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { _, _, _, item ->
                                                        mFields[position].text = item.toString()
                                                }
                                        }
                                }
                        }
                }

                private inner class EditorActionListener(private val holder: ViewHolder) : TextView.OnEditorActionListener {
                        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                                // Done clicks the row. Returning false leaves the event
                                // unconsumed, so the IME's default Done handling still runs.
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        holder.itemView.performClick()
                                        return false
                                }
                                return false
                        }
                }
                private inner class FieldTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                // Every change is copied into the field model at once, so the
                                // model always holds what is on screen.
                                adapter.mFields!![position].text = s?.toString() ?: ""
                                // The error is hidden only once the text is non-empty. Clearing
                                // the field leaves a shown error in place.
                                if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }
                        }
                }


                private inner class AddressTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                                // Unlike the other watchers, this one clears the error on any
                                // change, including one that empties the field.
                                if (adapter.mFields!![position].validated == "false") {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                adapter.mFields!![position].text = s?.toString() ?: ""
                        }
                }

                private inner class IinTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        /**
                         * Holds the last text recorded by a deletion or by an insertion that did
                         * not trigger a rewrite. Rewrites restore it.
                         */
                        private var inputText: String = ""

                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                adapter.mFields!![position].text = s?.toString() ?: ""
                                if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }

                                // before < count means text was added. Deletions only record
                                // inputText, so a digit can be erased without the 12-character
                                // expansion firing again.
                                if (before < count) {
                                        if (s?.length == 12) {
                                                // This compares two-character strings, so "00".."21"
                                                // takes the prefix "20" and anything else takes
                                                // "19". Example: "123456789012" becomes
                                                // "20123456789012", and "993456789012" becomes
                                                // "19993456789012". The result always has 14
                                                // characters.
                                                var yy = if (s.substring(0, 2) in "00".."21") "20" + s.substring(0, 2) else "19" + s.substring(0, 2)
                                                var yyyy = yy + s!!.substring(2, 12)
                                                // setText calls onTextChanged again before this call
                                                // returns. With 14 characters and before 12, that
                                                // nested call falls through and stores the expanded
                                                // text in inputText.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(yyyy)
                                        } else if (s?.length == 13) {
                                                // A 13-character insertion is undone by restoring
                                                // inputText, the last text this watcher recorded.
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(inputText)
                                        } else
                                                inputText = s?.toString() ?: "";
                                } else
                                        inputText = s?.toString() ?: "";
                        }
                }


                private inner class DateTextWatcher(private val adapter: ProfileNewFragment.RegistrationAdapter, private val position: Int, private val holder: ViewHolder) : TextWatcher {
                        /**
                         * Same role as in the IIN watcher: the last text that was recorded before
                         * a check or dot insertion ran.
                         */
                        private var inputText: String = ""

                        override fun afterTextChanged(s: Editable?) {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                adapter.mFields!![position].text = s?.toString() ?: ""
                                if (adapter.mFields[position].text != "" && holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE) {
                                        adapter.mFields[position].validated = ""
                                        holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                                }

                                // Only insertions run the checks and dot insertion. Backspacing
                                // over a dot therefore removes it without the dot being added
                                // again.
                                if (before < count) {
                                        if (s?.length == 8) {
                                                // At 8 characters, the checks run only when the
                                                // previous recorded text was shorter. setText below
                                                // calls onTextChanged again with before equal to
                                                // count, and that nested call stores the 8-character
                                                // text in inputText, so the check does not repeat.
                                                if (inputText.length < 8) {
                                                        // Characters 0–1 must lie between "01" and "31" as
                                                        // strings. Characters 4–5 must lie between "00" and
                                                        // "12". When either check fails, a toast is shown
                                                        // and the field is reset to inputText.
                                                        if (s.substring(0, 2) in "01".."31")
                                                                if (s.substring(4, 6) in "00".."12")
                                                                        s.validateInput().let { holder.itemView.findViewById<TextView>(R.id.etField).setText(s.validateInput()) }
                                                                else {
                                                                        Toast.makeText(
                                                                                requireContext(), "Месяц имеет неверный формат",
                                                                                Toast.LENGTH_SHORT
                                                                        ).show()
                                                                        holder.itemView.findViewById<TextView>(R.id.etField).setText(inputText)
                                                                }
                                                        else {
                                                                Toast.makeText(
                                                                        requireContext(), "День имеет неверный формат",
                                                                        Toast.LENGTH_SHORT
                                                                ).show()
                                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(inputText)
                                                        }
                                                } else
                                                        inputText = s?.toString() ?: "";
                                        } else if (adapter.mFields[position].text!!.length == 2) {
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(s.toString() + ".")
                                                holder.itemView.findViewById<EditText>(R.id.etField).setSelection(s!!.length + 1)
                                        } else if (adapter.mFields[position].text!!.length == 5) {
                                                holder.itemView.findViewById<TextView>(R.id.etField).setText(s.toString() + ".")
                                                holder.itemView.findViewById<EditText>(R.id.etField).setSelection(s!!.length + 1)
                                        } else
                                                inputText = s?.toString() ?: "";
                                } else
                                        inputText = s?.toString() ?: "";
                        }

                        /**
                         * Returns at most the first 10 characters. Blank text and text of 10
                         * characters or fewer are returned unchanged, so an 11-character string
                         * keeps its first 10.
                         */
                        private fun CharSequence.validateInput(): String {
                                return if (this.isBlank() || this.length <= 10) {
                                        this.toString()
                                } else {
                                        this.substring(0, 10)
                                }
                        }
                }
        }
}
