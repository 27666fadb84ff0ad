/*
 * Runs the last step of sign-up. It takes the personal data gathered by earlier screens from the
 * fragment arguments, shows a list with a verification code row, an email row, a language picker
 * and a footer with a register button, and submits everything to the server. onViewCreated
 * requests the language dictionary, builds the rows and starts a five-minute countdown. When the
 * countdown ends, a "send again" link calls forVerify, which rebuilds the rows and restarts the
 * countdown. The adapter writes user input back into the shared `fields` models, and the register
 * button validates them, builds a SignUpModel and hands it to signUp.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.model.signup.SignUpFieldsModel
import ab.damumed.model.signup.SignUpModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.MaterialSpinner.MaterialSpinner
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by a RegistrationActivity: onCreate casts its context to that type, and the
 * callbacks use it for progress, dialogs, recreate and finish.
 */
class RegistrationEndFragment : Fragment()
{

    lateinit var mActivity: RegistrationActivity
    /**
     * These values are copied from the arguments in onCreate and passed unchanged into the
     * SignUpModel when the user registers. The declared defaults remain only when the fragment has
     * no arguments at all.
     */
    var address = ""
    var password = ""
    var accountName = ""
    var birthDate = ""
    var identityCode = ""
    var lastName = ""
    var firstName = ""
    var secondName = ""
    /**
     * With arguments present, Bundle.getInt returns 0 for a missing key, so -1 appears only when
     * there are no arguments.
     */
    var sexId: Int = -1
    var ateId: Int = 1
    var phoneNumber = ""
    /**
     * onCreate assigns it from getInt, which never yields null, so it stays null only when the
     * fragment has no arguments.
     */
    var agreementId: Int? = null
    /**
     * Shared row models. The adapter receives this same list instance, so text and validation
     * flags set by the row listeners land here, and the register button reads them by position.
     * initRegistrationFields clears and refills it.
     */
    var fields = mutableListOf<SignUpFieldsModel>()
    /**
     * Kept so that onDestroy can cancel the countdown.
     */
    private var timer: CountDownTimer? = null
    /**
     * Passed into the auth header of both forVerify and signUp.
     */
    var captcha = ""
    private var hash = ""
    /**
     * Chooses the label of the code row: 2 gives the SMS label, 3 gives the email label, and any
     * other value, null included, gives the generic label. It starts from the arguments and is
     * replaced by the forVerify response.
     */
    private var contactVerifyType: Int? = null
    /**
     * languagesNames and languagesIds are parallel lists, so the same index pairs a name with its
     * id. Index 0 is a blank placeholder with id -1, added in onViewCreated. For example, a server
     * answer of one language with id 5 and name "A" gives names ["", "A"] and ids [-1, 5].
     */
    var languages: List<LanguageModel> = ArrayList()
    var languagesNames = mutableListOf<String>()
    var languagesIds = mutableListOf<Int>()

    /**
     * Asks the server to send a new verification code to the phone, using the captcha header. On
     * 200 the body becomes contactVerifyType, the rows are rebuilt with a new adapter (which drops
     * any code, email or language already entered) and the countdown starts again.
     */
    private fun forVerify(phone: String, context: Context, captcha: String)
    {
        // The progress indicator is shown before enqueueing, and every callback branch below hides
        // it again.
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val token = AuthToken.getAuthHeaderWithCaptcha(context, true, captcha)
        val call: Call<Int> = RemoteDataSource.buildApi(Api::class.java).forVerify(token, phone)
        call.enqueue(object : Callback<Int>
        {
            override fun onFailure(call: Call<Int>, t: Throwable)
            {
                // The callback can arrive after the fragment is detached, when requireView and
                // getString would throw, so views are touched only while it is added.
                if (isAdded)
                {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: "", context)
                }
            }

            override fun onResponse(call: Call<Int>, response: Response<Int>)
            {
                if (!isAdded)
                    return

                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                if (response.code() == 200)
                {
                    // A 200 answer with an empty body leaves this null, and the code row then gets
                    // the generic label.
                    contactVerifyType = response.body()
                    initRegistrationFields()
                    startTimer()
                }
                else if(response.code() == 401)
                {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                }
                else
                {
                    try
                    {
                        // The error body is expected to be JSON with a "message" key. If the body
                        // is null, is not JSON or lacks that key, the catch shows the exception
                        // text instead, or a generic retry message when that text is null.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), context)
                    }
                    catch (e: Exception)
                    {
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), context)
                    }
                }
            }
        })
    }

    /**
     * Loads the language dictionary and appends each entry's name and id to the parallel lists
     * after the placeholder. It only appends, so onViewCreated clears the lists before calling it.
     */
    private fun getLanguages()
    {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val token = AuthToken.getAuthHeader(mActivity, true)
        val call = api.getLanguages(token)
        call.enqueue(object : Callback<List<LanguageModel>>
        {
            override fun onFailure(call: Call<List<LanguageModel>>, t: Throwable)
            {
                if (isAdded)
                {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    // isOnline separates "no network" from a server-side failure. On a timeout the
                    // user is offered a retry, whose lambda enqueues a clone, because a Retrofit
                    // Call runs only once, and passes this callback so the retry gets the same
                    // handling.
                    if (isOnline(requireContext()))
                    {
                        if (t is SocketTimeoutException)
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        else
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                    else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }

            override fun onResponse(call: Call<List<LanguageModel>>, response: Response<List<LanguageModel>>)
            {
                if (!isAdded)
                    return

                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                if (response.code() == 200)
                {
                    try
                    {
                        // A null body makes `!!` throw. The catch only prints it, so the lists
                        // keep just the placeholder.
                        languages = response.body()!!

                        languages.forEach { language ->
                            languagesNames.add(language.name)
                            languagesIds.add(language.id)
                        }
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
                else if(response.code() == 401)
                {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                }
                else
                {
                    try
                    {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)
                    }
                    catch (e: Exception)
                    {
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Picks the code label from contactVerifyType, then installs a fresh layout manager and a new
     * adapter over four rows. The order matters: the register button reads the code from index 0,
     * the email from index 1 and the language from index 2.
     */
    private fun initRegistrationFields()
    {
        fields.clear()
        var codeType: String
        if (contactVerifyType == 2)
            codeType = getString(R.string.sms_code)
        else if (contactVerifyType == 3)
            codeType = getString(R.string.email_code)
        else
            codeType = getString(R.string.confirmation_code)

        val layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvRegistration).layoutManager = layoutManager

        fields.add(SignUpFieldsModel("*$codeType", "EditTextCode", "", getString(R.string.validation_code), ""))
        fields.add(SignUpFieldsModel(getString(R.string.email), "EditTextEmail", "", "", ""))
        fields.add(SignUpFieldsModel(getString(R.string.select_language), "SpinnerLanguage", "", getString(R.string.select), ""))
        // Its empty content type falls to the else branch of getItemViewType, which makes this row
        // the footer holding the register button.
        fields.add(SignUpFieldsModel("", "", "", "", ""))

        requireView().findViewById<RecyclerView>(R.id.rvRegistration).adapter = RegistrationAdapter(fields)
    }

    /**
     * Copies the arguments into fields. Each `!!` throws on a missing string key, and the catch
     * only prints the error, so fields assigned before the failing key keep their new values and
     * the later ones keep their defaults. For example, if "identityCode" is missing, birthDate,
     * accountName and password are set, and identityCode and everything after it stay at the
     * declared defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host is not a RegistrationActivity.
        mActivity = context as RegistrationActivity

        if (arguments != null)
        {
            try
            {
                birthDate = arguments!!.getString("birthDate")!!
                accountName = arguments!!.getString("accountName")!!
                password = arguments!!.getString("password")!!
                identityCode = arguments!!.getString("identityCode")!!
                lastName = arguments!!.getString("lastName")!!
                firstName = arguments!!.getString("firstName")!!
                secondName = arguments!!.getString("secondName")!!
                address = arguments!!.getString("address")!!
                sexId = arguments!!.getInt("sexId")
                ateId = arguments!!.getInt("ateId")
                phoneNumber = arguments!!.getString("phoneNumber")!!
                captcha = arguments!!.getString("captcha")!!
                agreementId = arguments!!.getInt("agreementId")
                contactVerifyType = arguments!!.getInt("contactVerifyType")
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    /**
     * Cancelling stops further ticks and the finish callback once the fragment is destroyed.
     */
    override fun onDestroy()
    {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * The parallel lists are cleared and the placeholder is put at index 0, so they stay aligned
     * when the view is created again for the same fragment instance. getLanguages is asynchronous,
     * while the rows are built right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        languagesIds.clear()
        languagesNames.clear()
        languagesIds.add(0, -1)
        languagesNames.add(0, "")

        getLanguages()
        initRegistrationFields()
        startTimer()

        // Sends the request again with the phone number and captcha taken from the arguments.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<TextView>(R.id.txtSendAgain)) {
            forVerify(phoneNumber, requireContext(), captcha)
        }
    }

    internal fun isValidEmail(email: String): Boolean
    {
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Maps each row's contentType to a view type and layout. Binding has dedicated branches only
     * for the code, email and language types. Every other view type goes to the final branch,
     * which wires the register button.
     */
    inner class RegistrationAdapter(private val mFields: List<SignUpFieldsModel>) : RecyclerView.Adapter<RegistrationEndFragment.ViewHolder>()
    {
        /**
         * These are only distinct view type ids, compared in onCreateViewHolder and
         * onBindViewHolder.
         */
        private val EDITTEXT_TYPE = 0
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

        override fun getItemCount(): Int
        {
            return mFields.size
        }

        override fun getItemViewType(position: Int): Int
        {
            // Any unlisted or empty content type becomes FOOTER_TYPE.
            return when (mFields[position].contentType)
            {
                "EditText" -> EDITTEXT_TYPE
                "EditTextLogin" -> EDITTEXT_LOGIN_TYPE
                "EditTextPassword" -> EDITTEXT_PASSWORD_TYPE
                "EditTextIin" -> EDITTEXT_IIN_TYPE
                "EditTextDate" -> EDITTEXT_DATE_TYPE
                "EditTextPhone" -> EDITTEXT_PHONE_TYPE
                "EditTextCode" -> EDITTEXT_CODE_TYPE
                "EditTextEmail" -> EDITTEXT_EMAIL_TYPE
                "SpinnerRegions" -> SPINNER_REGIONS_TYPE
                "SpinnerSex" -> SPINNER_SEX_TYPE
                "SpinnerLanguage" -> SPINNER_LANGUAGE_TYPE
                else -> FOOTER_TYPE
            }
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegistrationEndFragment.ViewHolder
        {
            val cardLayout: ViewHolder
            val inflater = LayoutInflater.from(parent.context)

            if (viewType == EDITTEXT_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_LOGIN_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext_login, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_PASSWORD_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext_password, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_IIN_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext_iin, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_DATE_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext_date_picker, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_PHONE_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext_phone, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_CODE_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_edittext_code, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == EDITTEXT_EMAIL_TYPE)
            {
                // The email row shares the plain edit text layout. Its email behaviour is added
                // only in onBindViewHolder.
                val rootView = inflater
                    .inflate(R.layout.item_edittext, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == SPINNER_SEX_TYPE)
            {
                // The three spinner types share one layout and differ only in their view type id.
                val rootView = inflater
                    .inflate(R.layout.item_spinner, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == SPINNER_REGIONS_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_spinner, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else if (viewType == SPINNER_LANGUAGE_TYPE)
            {
                val rootView = inflater
                    .inflate(R.layout.item_spinner, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            else
            {
                val rootView = inflater
                    .inflate(R.layout.item_registration_footer, parent, false)
                cardLayout = ViewHolder(rootView)
            }
            return cardLayout
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: RegistrationEndFragment.ViewHolder, position: Int)
        {
            // The listeners added below capture `position` and are added on every bind. Keeping
            // the holder from being recycled stops them from ending up on a view that shows
            // another row.
            holder.setIsRecyclable(false)

            if (getItemViewType(position) == EDITTEXT_CODE_TYPE)
            {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields[position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)

                // The register check sets "false", and the row then shows its errorMessage under
                // the field.
                if (mFields[position].validated == "false")
                {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                }
                else
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher
                {
                    override fun afterTextChanged(s: Editable?)
                    {
                        // Copies the text back into the shared model on each change. Non-empty
                        // text hides an error shown by the register check and resets the flag.
                        // Clearing the field leaves the flag as it is.
                        mFields[position].text = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
                        if (mFields[position].text != "")
                        {
                            if (holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE)
                            {
                                mFields[position].validated = ""
                                holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
                    {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
                    {
                    }
                })
            }
            else if (getItemViewType(position) == EDITTEXT_EMAIL_TYPE)
            {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields[position].title
                holder.itemView.findViewById<EditText>(R.id.etField).setText(mFields[position].text)
                // Sets the email keyboard variation on the shared edit text layout.
                holder.itemView.findViewById<EditText>(R.id.etField).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                if (mFields[position].validated == "false")
                {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                }
                else
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE

                holder.itemView.findViewById<EditText>(R.id.etField).addTextChangedListener(object : TextWatcher
                {
                    override fun afterTextChanged(s: Editable?)
                    {
                        mFields[position].text = holder.itemView.findViewById<EditText>(R.id.etField).text.toString()
                        // Runs on every change and shows or hides the invalid-email text directly,
                        // without touching `validated`. Empty text fails isValidEmail, so clearing
                        // the field shows the message.
                        if (!isValidEmail(mFields[position].text))
                        {
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = getString(R.string.invalid_email)
                        }
                        else
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
                    {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
                    {
                    }
                })
            }
            else if (getItemViewType(position) == SPINNER_LANGUAGE_TYPE)
            {
                holder.itemView.findViewById<TextView>(R.id.txtField).text = mFields[position].title
                // The spinner items are the shared name list, including the blank placeholder at
                // index 0.
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setItems(languagesNames as ArrayList<String>)
                // The selection is restored from the stored name. The initial empty text matches
                // the placeholder and gives index 0. A name that is not in the list gives -1.
                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).selectedIndex = languagesNames.indexOf(mFields[position].text.toString())

                if (mFields[position].validated == "false")
                {
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).text = mFields[position].errorMessage
                }
                else
                    holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE

                holder.itemView.findViewById<MaterialSpinner>(R.id.spinner).setOnItemSelectedListener { view, index, id, item ->
                    mFields[position].text = item.toString()
                    if (mFields[position].text != "")
                    {
                        if (holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility == View.VISIBLE)
                        {
                            mFields[position].validated = ""
                            holder.itemView.findViewById<TextView>(R.id.txtFieldValidation).visibility = View.GONE
                        }
                    }
                }
            }
            else
            {
                // The footer branch. The register button first validates the rows, then either
                // scrolls to the first error or submits.
                AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<Button>(R.id.btnRegister)) {
                    // Holds the position of the first failing row, and stays -1 when none fails.
                    var index = -1
                    mFields.forEach { model ->
                        if (model.text.isEmpty() && model.errorMessage != "")
                        {
                            model.validated = "false"

                            if (index == -1)
                                index = mFields.indexOf(model)
                        }
                        else
                            model.validated = ""
                    }

                    if (index != -1)
                    {
                        // Rebinding shows the new error labels, and the list scrolls to the first
                        // failing row.
                        notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.rvRegistration).scrollToPosition(index)
                    }
                    else
                    {
                        val model = SignUpModel()
                        model.accountName = accountName
                        model.password = password
                        model.identityCode = identityCode
                        model.lastName = lastName
                        model.firstName = firstName
                        model.secondName = secondName
                        model.birthDate = birthDate
                        model.sexId = sexId
                        model.ateId = ateId
                        model.address = address
                        model.phone = phoneNumber
                        model.phoneVerifyCode = mFields[0].text.toString()
                        model.email = mFields[1].text.toString()
                        model.agreementId = agreementId
                        // Converts the chosen name to its id through the parallel lists. For
                        // example, names ["", "A"] and ids [-1, 5] with "A" selected give "5".
                        model.language = languagesIds[languagesNames.indexOf(fields[2].text.toString())].toString()

                        // The device id comes from the keystore helper when it is available, with
                        // separate getters for API 23+ and older. Otherwise it is the OneSignal
                        // user id, or AuthToken's UUID when that is null.
                        if(SecretUuidUtil.isKeystoreAvailable(requireContext()))
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                model.deviceId = SecretUuidUtil.getUuid(requireContext())
                            else
                                model.deviceId = SecretUuidUtil.getStringFromKeyStore(requireContext())
                        }
                        else
                            model.deviceId = OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(requireContext())

                        // registration
                        signUp(model, mActivity, captcha)
                    }
                }
            }
        }
    }

    /**
     * Posts the assembled model with the captcha auth header. Success opens a dialog whose button
     * sets RESULT_OK and finishes the host. Failures use the same timeout-retry, offline and
     * JSON-message handling as getLanguages.
     */
    internal fun signUp(model: SignUpModel, context: Context, captcha: String)
    {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val call = RemoteDataSource.buildApi(Api::class.java).signUp(AuthToken.getAuthHeaderWithCaptcha(context, true, captcha), model)
        call.enqueue(object : Callback<Void>
        {
            override fun onFailure(call: Call<Void>, t: Throwable)
            {
                if (isAdded)
                {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (isOnline(requireContext()))
                    {
                        if (t is SocketTimeoutException)
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                        else
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                    else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                }
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>)
            {
                if (!isAdded)
                    return

                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                if (response.code() == 200)
                {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                    // Not cancelable, so the dialog closes only through its button, which ends the
                    // activity.
                    builder.setCancelable(false)
                    builder.setTitle(R.string.Attention)
                    builder.setMessage(getString(R.string.registration_success))
                    builder.setPositiveButton("\u041e\u041a") { dialog, which ->
                        // RESULT_OK keeps the login screen open so the new account can sign in.
                        mActivity.setResult(android.app.Activity.RESULT_OK)
                        mActivity.finish()
                    }
                    builder.show()
                }
                else if(response.code() == 401)
                {
                    // A 401 recreates the host activity unless it is already finishing, like the
                    // other requests.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                }
                else
                {
                    try
                    {
                        // Reads the server's "message" from the JSON error body, falling back to
                        // the exception text when parsing fails.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), context)
                    }
                    catch (e: Exception)
                    {
                        if (isAdded)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), context)
                    }
                }
            }
        })
    }

    /**
     * A plain holder. Each bind looks up its views from itemView by id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Hides the "send again" link, shows the countdown label and starts a five-minute (300000 ms)
     * countdown that ticks every second. The new timer replaces the `timer` reference that
     * onDestroy cancels.
     */
    private fun startTimer()
    {
        requireView().findViewById<TextView>(R.id.txtSendAgain).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTime).visibility = View.VISIBLE

        timer = object: CountDownTimer(1000 * 60 * 5, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {
                // Integer division splits the remaining time. For example, 125000 ms gives 125
                // seconds, 2 minutes and a remainder of 5, shown as "02:05".
                val seconds = millisUntilFinished / 1000
                val minutes = seconds / 60
                val timeString = "${(minutes).toString().padStart(2, '0')}:${(seconds % 60).toString().padStart(2, '0')}"

                // Ticks can outlive the fragment's attachment, so the label is updated only while
                // it is added.
                if (isAdded)
                    requireView().findViewById<TextView>(R.id.txtTime).text = getString(R.string.till_end_time, timeString)
            }

            override fun onFinish()
            {
                // When the countdown ends, the views swap back so the user can request a new code.
                requireView().findViewById<TextView>(R.id.txtSendAgain).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtTime).visibility = View.GONE
            }
        }.start()
    }
}
