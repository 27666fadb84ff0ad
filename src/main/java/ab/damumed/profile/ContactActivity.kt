/*
 * Lets the user add a new contact or edit an existing one for an account, then save it to the
 * server and, for some contact types, confirm it with a code. `onCreate` reads the launch extras
 * and `initViews` wires the views, starting the request that fills the type spinner. The save
 * button validates the selected type and the phone or email value, then `setRequestData` builds a
 * `ContactModel` and `saveContact` posts it. For a new contact of type 1 or 3, `forVerifyContact`
 * asks the server to start verification, `confirmContact` collects the code, and `verifyContact`
 * submits it. Every network callback returns early once the activity is finishing.
 */
package ab.damumed.profile

import ab.damumed.BaseActivity
import ab.damumed.R
import ab.damumed.model.account.ContactModel
import ab.damumed.model.account.VerifyContactModel
import ab.damumed.model.dictionary.ContactTypesModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import kotlinx.android.synthetic.main.activity_contact.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class ContactActivity : BaseActivity() {
    /**
     * Contact types as returned by the server, in server order. Index positions line up with
     * `contactNames`/`contactIds` once any placeholder entry has been removed.
     */
    private var contactTypes: List<ContactTypesModel> = mutableListOf()
    /**
     * Spinner labels, kept parallel to `contactIds`. In add mode index 0 holds a "select"
     * placeholder until the user picks a real type.
     */
    private var contactNames = mutableListOf<String>()
    /**
     * Type ids parallel to `contactNames`. The value -1 marks the placeholder, and `validateType`
     * and the spinner listener test for it.
     */
    private var contactIds = mutableListOf<Int>()
    /**
     * Type id of the contact being edited, taken from the extras. In edit mode it selects the
     * spinner entry and the visible input field.
     */
    private var contactType: Int = 0
    /**
     * Set from the body of the `forVerifyContact` response. `confirmContact` maps it to the dialog
     * message.
     */
    private var contactVerifyType: Int? = null
    private var accountId: Int? = null
    /**
     * "edit" switches to editing an existing contact. Any other value, including the default empty
     * string when no extras are passed, means adding a new one.
     */
    private var mode: String = ""
    /**
     * Id, value and status of the edited contact, read only in edit mode. `setRequestData` copies
     * id and status into the request so the server updates that record.
     */
    private var contactId: Long = 0
    private var value: String = ""
    private var status: Int? = null
    /**
     * Holds the verification-code dialog built in `confirmContact`. It is assigned only there, so
     * it must not be read before that dialog has been created.
     */
    private lateinit var alert: androidx.appcompat.app.AlertDialog

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Switches the window to edge-to-edge drawing before the base class sets anything up.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            this@ContactActivity.title = getString(R.string.contacts)
        }
        // Without extras the activity stays in add mode with a null `accountId`. When extras
        // exist, they must carry "mode", because the `!!` throws otherwise.
        if (intent.extras != null) {
            accountId = intent?.extras?.getInt("accountId")
            mode = intent?.extras?.getString("mode")!!
            // In edit mode the email field is enabled right away. In add mode it is enabled only
            // when the spinner listener drops the placeholder.
            if (mode == "edit") {
                etEmail.isEnabled = true
                contactId = intent?.extras?.getLong("contactId")!!
                value = intent?.extras?.getString("value")!!
                contactType = intent?.extras?.getInt("contactType")!!
                status = intent?.extras?.getInt("status")!!
            }
        }
        // `initViews` runs after the extras are read, because the contact-types callback and
        // `setFormattedEditValue` depend on `mode`, `contactType` and `value`.
        initViews()
    }

    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    /**
     * `getContactTypes` is asynchronous, so the spinner, watchers and button are wired while the
     * type lists may still be empty.
     */
    private fun initViews() {
        getContactTypes()
        setSpinnerTypeBehavior()
        setMaskWatcher()
        setEmailWatcher()
        setBtnSaveBehavior()
    }

    private fun setBtnSaveBehavior() {
        with(AlertDialog) {
            btnSave.setSafeOnClickListener {
                if (validateType()) {
                    // Ids 1 and 2 are validated as phone numbers from `etValue`, and every other
                    // id as an email from `etEmail`. The same split decides which field is shown
                    // in `setFormattedEditValue` and the spinner listener.
                    when (contactTypes[spinnerType.selectedIndex].id) {
                        1 -> {
                            validatePhone()
                        }
                        2 -> {
                            validatePhone()
                        }
                        else -> {
                            validateEmail()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false while the placeholder is selected and shows the type error. An exception, such
     * as an empty `contactIds` because the types have not loaded yet, is logged and also counts as
     * invalid, so no save happens.
     */
    private fun validateType(): Boolean {
        try {
            if (contactIds[spinnerType.selectedIndex] == -1) {
                txtTypeValidation.text = getString(R.string.required_type)
                txtTypeValidation.visibility = View.VISIBLE
                return false
            } else {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun validateEmail() {
        if (!isValidEmail(etEmail.text.toString())) {
            txtValueValidation.text = getString(R.string.invalid_email)
            txtValueValidation.visibility = View.VISIBLE
        } else {
            setRequestData(etEmail.text.toString())
        }
    }

    /**
     * Strips the mask punctuation before checking length. For example, "+7 (999) 123-45-67"
     * becomes "+79991234567", which has 12 characters and passes. A partly typed "+7 (999) 12"
     * becomes "+799912", which is shorter than 12 and shows the "not full" message.
     */
    private fun validatePhone() {
        var phone = etValue.text.toString()

        phone = phone.replace("(", "")
        phone = phone.replace(" ", "")
        phone = phone.replace("-", "")
        phone = phone.replace(")", "")

        if (phone.length < 12) {
            txtValueValidation.text = getString(R.string.not_full_str)
            txtValueValidation.visibility = View.VISIBLE
        } else {
            setRequestData(phone)
        }
    }

    /**
     * The contact type is read from the spinner position again here, so the request uses whatever
     * type is selected at the moment of saving.
     */
    private fun setRequestData(value: String) {
        val contactModel = ContactModel()
        contactModel.accountId = accountId
        contactModel.value = value
        contactModel.contactType = contactTypes[spinnerType.selectedIndex].id
        if (mode == "edit") {
            contactModel.id = contactId
            contactModel.status = status
        }
        // The keyboard is hidden before the request so the progress indicator and any result
        // dialog are not covered.
        hideKeyboard()
        saveContact(contactModel, this)
    }

    private fun setEmailWatcher() {
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates on every edit: an empty text shows "required", a non-matching text shows
            // "invalid email", and a valid address hides the message. `txtValueValidation` is
            // shared with the phone watcher.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString() == "") {
                    txtValueValidation.visibility = View.VISIBLE
                    txtValueValidation.text = getString(R.string.required_field)
                } else if (!isValidEmail(s.toString())) {
                    txtValueValidation.visibility = View.VISIBLE
                    txtValueValidation.text = getString(R.string.invalid_email)
                } else {
                    txtValueValidation.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The emptiness check is redundant with the pattern but makes the empty case explicit.
     * Matching uses the platform's `EMAIL_ADDRESS` pattern on the whole string.
     */
    private fun isValidEmail(email: String): Boolean {
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The decoro mask watcher formats `etValue` as the user types. The extra watcher only toggles
     * the "required" message and leaves length checking to `validatePhone`.
     */
    private fun setMaskWatcher() {
        val smf = MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER)
        val listener: FormatWatcher = MaskFormatWatcher(smf)
        listener.installOn(etValue)
        etValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString() == "") {
                    txtValueValidation.visibility = View.VISIBLE
                    txtValueValidation.text = getString(R.string.required_field)
                } else {
                    txtValueValidation.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    /**
     * Used only in edit mode after the types arrive. It shows the field for the stored type and
     * pre-fills it with `value`, placing the cursor at the end.
     */
    private fun setFormattedEditValue(type: Int) {
        when (type) {
            1, 2 -> {
                etValue.visibility = View.VISIBLE
                etEmail.visibility = View.GONE
                etValue.setText(value)
                etValue.setSelection(etValue.text.length)
            }
            else -> {
                etValue.visibility = View.GONE
                etEmail.visibility = View.VISIBLE
                etEmail.setText(value)
                etEmail.setSelection(value.length)
            }
        }
    }

    /**
     * The first real selection in add mode removes the placeholder and shifts the index back by
     * one. For example, with server ids [1,2,3] the lists are [-1,1,2,3]; picking position 2 drops
     * index 0, leaves [1,2,3], and selects index 1, which is id 2 in both `contactIds` and
     * `contactTypes`.
     */
    private fun setSpinnerTypeBehavior() {
        spinnerType.setOnItemSelectedListener { view, position, id, item ->
            var selected = position
            // Reading `contactIds[0]` assumes the lists are already filled. After the placeholder
            // is gone this branch never runs again.
            if (contactIds[0] == -1 && selected != 0) {
                // The placeholder entry is dropped, so the selected index shifts by one
                contactIds.removeAt(0)
                contactNames.removeAt(0)
                spinnerType.setItems(contactNames)
                selected--
                spinnerType.setSelectedIndex(selected)
                txtTypeValidation.visibility = View.GONE
                etEmail.isEnabled = true
            }
            // After the shift, `selected` indexes `contactTypes` directly, because both lists now
            // have the same order and length.
            if (contactIds[selected] != -1) {
                txtValueValidation.visibility = View.GONE
                when (contactTypes[selected].id) {
                    1, 2 -> {
                        etValue.visibility = View.VISIBLE
                        etEmail.visibility = View.GONE
                        etValue.requestFocus()
                    }
                    else -> {
                        etValue.visibility = View.GONE
                        etEmail.visibility = View.VISIBLE
                        etEmail.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Fills `contactTypes`, `contactNames` and `contactIds` from the server. In edit mode the
     * stored type is selected and the field pre-filled. In add mode a "select" placeholder with id
     * -1 is inserted at the front.
     */
    private fun getContactTypes() {
        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getContactTypes(AuthToken.getAuthHeaderLoggedIn(this, true))
            .enqueue(object : Callback<List<ContactTypesModel>> {
                override fun onFailure(call: Call<List<ContactTypesModel>>, t: Throwable) {
                    if (isFinishing) return
                    // A failure while the device reports a connection shows the exception message.
                    // Without a connection it shows the generic network error.
                    if (isOnline(this@ContactActivity))
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            this@ContactActivity
                        )
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            this@ContactActivity
                        )
                }

                override fun onResponse(
                    call: Call<List<ContactTypesModel>>,
                    response: Response<List<ContactTypesModel>>
                ) {
                    when (response.code()) {
                        200 -> {
                            if (isFinishing) return
                            try {
                                // A 200 with an empty body makes `!!` throw. The catch only logs
                                // it, leaving the spinner empty.
                                contactTypes = response.body()!!
                                for (item in contactTypes) {
                                    contactNames.add(item.name)
                                    contactIds.add(item.id)
                                }
                                if (mode == "edit") {
                                    // `mutableListOf` creates an `ArrayList` on the JVM, so this
                                    // cast succeeds.
                                    spinnerType.setItems(contactNames as ArrayList<String>)
                                    // Selects the position of the edited contact's type id.
                                    // `indexOf` returns -1 when that id is not in the server list.
                                    spinnerType.setSelectedIndex(
                                        contactIds.indexOf(
                                            contactType
                                        )
                                    )
                                    setFormattedEditValue(contactType)
                                } else {
                                    contactNames.add(
                                        0,
                                        getString(R.string.s_select)
                                    )
                                    contactIds.add(0, -1)
                                    spinnerType.setItems(contactNames as ArrayList<String>)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        else -> {
                            try {
                                // A non-200 response is expected to carry a JSON error body with a
                                // "message" field. A missing body, malformed JSON or a missing key
                                // falls into the catch, which shows the exception text instead.
                                val jObjError =
                                    JSONObject(response.errorBody()!!.string())
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        this@ContactActivity
                                    )
                            } catch (e: Exception) {
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        (e.localizedMessage ?: getString(R.string.s_error_try_later)),
                                        this@ContactActivity
                                    )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Unlike the shared helper, this dialog cannot be dismissed by tapping outside it, and its OK
     * button finishes the activity. It is used where the flow should end after the message.
     */
    private fun createOneButtonAlertDialog(
        title: String,
        message: String,
        context: Context
    ) {
        val alert = androidx.appcompat.app.AlertDialog.Builder(context)
        alert.setCancelable(false)
        alert.setTitle(title)
        alert.setMessage(message)
        alert.setPositiveButton("OK") { _, _ ->
            finish()
        }
        alert.show()
    }

    private fun saveContact(contactModel: ContactModel, context: Context) {
        // The progress indicator stays visible until a callback hides it. Callbacks that return
        // early because the activity is finishing leave it as is.
        AlertDialog.showProgress(avi, true, this)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.saveContact(AuthToken.getAuthHeaderLoggedIn(context, true), contactModel)
            .enqueue(object : Callback<ContactModel> {
                override fun onFailure(call: Call<ContactModel>, t: Throwable) {
                    if (isFinishing) return
                    AlertDialog.showProgress(avi, false, this@ContactActivity)
                    if (isOnline(this@ContactActivity))
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            context
                        )
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                }

                override fun onResponse(
                    call: Call<ContactModel>,
                    response: Response<ContactModel>
                ) {

                    if (isFinishing) return
                    AlertDialog.showProgress(avi, false, this@ContactActivity)
                    when (response.code()) {
                        200 -> {
                            val contactModelResult = response.body()
                            // Types 1 and 3 go on to verification. Every other type, including 2,
                            // shows the saved message and closes the screen on OK.
                            if (contactTypes[spinnerType.selectedIndex].id == 1 || contactTypes[spinnerType.selectedIndex].id == 3) {
                                // A 200 with a null body for types 1 or 3 does nothing further and
                                // leaves the screen open.
                                if (contactModelResult != null) {
                                    // Only newly added contacts are verified here. An edited
                                    // contact of type 1 or 3 just closes the screen after saving.
                                    if (mode != "edit") {
                                        if (!isFinishing)
                                            // The new contact's id from the response is passed on
                                            // as the verification target.
                                            forVerifyContact(contactModelResult.id.toLong(), this@ContactActivity)
                                    }
                                    else {
                                        finish()
                                    }
                                }
                            } else {
                                // Uses the activity's own dialog so OK finishes the screen after a
                                // successful save.
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    getString(R.string.s_contact_save_message),
                                    context
                                )
                            }
                        }
                        else -> {
                            try {
                                val jObjError =
                                    JSONObject(response.errorBody()!!.string())
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        context
                                    )
                            } catch (e: Exception) {
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        (e.localizedMessage ?: getString(R.string.s_error_try_later)),
                                        context
                                    )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Asks the server to start verifying the saved contact. The integer in the response body
     * selects which message `confirmContact` shows.
     */
    private fun forVerifyContact(contactId: Long, context: Context) {
        AlertDialog.showProgress(avi, true, this)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.forVerifyContact(
            AuthToken.getAuthHeaderLoggedIn(context, true),
            contactId
        )
            .enqueue(object : Callback<Int> {
                override fun onFailure(call: Call<Int>, t: Throwable) {
                    if (isFinishing) return
                    AlertDialog.showProgress(avi, false, this@ContactActivity)
                    if (isOnline(this@ContactActivity))
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            context
                        )
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                }

                override fun onResponse(call: Call<Int>, response: Response<Int>) {

                    if (isFinishing) return
                    AlertDialog.showProgress(avi, false, this@ContactActivity)
                    when (response.code()) {
                        200 -> {
                            if (isFinishing) return
                            // A 200 with an empty body leaves `contactVerifyType` null, which
                            // `confirmContact` treats as its default case.
                            contactVerifyType = response.body()
                            confirmContact(contactId)
                        }
                        else -> {
                            try {
                                val jObjError =
                                    JSONObject(response.errorBody()!!.string())
                                if (!isFinishing)
                                    // An error that carries a server message uses the finishing
                                    // dialog, so the screen closes. If parsing fails, the shared
                                    // helper is used instead.
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        context
                                    )
                            } catch (e: Exception) {
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        (e.localizedMessage ?: getString(R.string.s_error_try_later)),
                                        context
                                    )
                            }
                        }
                    }
                }
            })
    }


    /**
     * Builds a non-cancelable dialog that asks for the verification code. Confirm sends the code
     * through `verifyContact`, and Cancel finishes the activity.
     */
    private fun confirmContact(contactId: Long) {
        val alert = androidx.appcompat.app.AlertDialog.Builder(this)
        val editText = EditText(this)
        var verifyMessage = ""
        // 1, 2 and 3 choose their matching message. Any other value, including null, falls back to
        // the `choose_contact` text.
        when(contactVerifyType){
            1 -> verifyMessage = getString(R.string.succesfull_contact_check)
            2 -> verifyMessage = getString(R.string.code_sent_by_sms)
            3 -> verifyMessage = getString(R.string.code_sent_by_email)
            else -> verifyMessage = getString(R.string.choose_contact)
        }
        alert.apply {
            editText.apply {
                setSingleLine(true)
                setBackgroundResource(R.drawable.rounded_edittext)
                maxLines = 1
                gravity = Gravity.TOP or Gravity.LEFT
                // The code field accepts digits only and at most 6 characters. This limits what
                // the user can type, not what `verifyContact` accepts.
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(6))
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.margin_addbank_10),
                    resources.getDimensionPixelSize(R.dimen.margin_addbank_10),
                    resources.getDimensionPixelSize(R.dimen.margin_addbank_10),
                    resources.getDimensionPixelSize(R.dimen.margin_addbank_10)
                )
                isHorizontalScrollBarEnabled = false
                hint = getString(R.string.enter_verify_code_edittext_hint)
                textSize = 14f
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.textColor,
                        null
                    )
                )
            }
            // The field is wrapped in a `FrameLayout` so margins can be applied, which `setView`
            // would not honour directly on the `EditText`.
            val layout = FrameLayout(this@ContactActivity)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = resources.getDimensionPixelSize(R.dimen.marginText)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.marginText)
            params.topMargin = resources.getDimensionPixelSize(R.dimen.marginText)
            layout.addView(editText, params)
            setView(layout)
            setCancelable(false)
            setTitle(R.string.Attention)
            setMessage(verifyMessage)
            setPositiveButton(getString(R.string.btnConfirm)) { _, _ ->
                val verifyContact = VerifyContactModel()
                verifyContact.contactId = contactId
                // The typed code is sent as entered, even if it is empty or shorter than 6 digits.
                // Any rejection comes from the server response.
                verifyContact.verifyCode = editText.text.toString()
                verifyContact(verifyContact, this@ContactActivity)
            }
            setNegativeButton(R.string.btnCancel){_,_ ->
                finish()
            }
            // Kept in the `alert` field in addition to being shown.
            this@ContactActivity.alert = create()
            this@ContactActivity.alert.show()
        }
    }

    /**
     * Submits the contact id and code. A 200 shows the confirmation message and OK closes the
     * screen.
     */
    private fun verifyContact(verifyContactModel: VerifyContactModel, context: Context) {
        AlertDialog.showProgress(avi, true, this)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.verifyContact(
            AuthToken.getAuthHeaderLoggedIn(context, true),
            verifyContactModel
        )
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (isFinishing) return
                    AlertDialog.showProgress(avi, false, this@ContactActivity)
                    if (isOnline(this@ContactActivity))
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            context
                        )
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {

                    if (isFinishing) return
                    AlertDialog.showProgress(avi, false, this@ContactActivity)
                    when (response.code()) {
                        200 -> {
                            if (isFinishing) return
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_contact_confirm_message),
                                context
                            )

                        }
                        else -> {
                            try {
                                val jObjError =
                                    JSONObject(response.errorBody()!!.string())
                                if (!isFinishing)
                                    // A rejected code with a readable server message also closes
                                    // the screen on OK. The user is not offered a new code entry
                                    // here.
                                    createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        context
                                    )
                            } catch (e: Exception) {
                                if (!isFinishing)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        (e.localizedMessage ?: getString(R.string.s_error_try_later)),
                                        context
                                    )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Both fields are cleared of the keyboard because either one may hold focus, depending on the
     * contact type.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            etValue.windowToken, 0
        )
        inputMethodManager.hideSoftInputFromWindow(
            etEmail.windowToken, 0
        )
    }

}
