/*
 * Runs the second step of password restoration. The user enters the verification code they
 * received, a new password and the same password again, and the fragment sends them to the server.
 * The fragment arguments carry the account name and a JSON-encoded PasswordVerifyModel, which
 * chooses the title text. A CountDownTimer shows the time left and, when it runs out, shows a link
 * that asks the server to send the code again. Text watchers check each field as it changes, and
 * the confirm button runs every check again before it posts; both network calls share one pattern
 * of progress indicator, isAdded guards and status handling.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.password.PasswordVerifyModel
import ab.damumed.model.password.RestoreApproveModel
import ab.damumed.model.password.RestoreRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs inside RestorePasswordActivity and swaps itself for the finish fragment after the server
 * accepts the code and the new password.
 */
class RestorePasswordCodeFragment : Fragment() {
    /**
     * Holds the running countdown so that a resend can replace it and onDestroy can stop it; it
     * stays null until startTimer first runs.
     */
    private var timer: CountDownTimer? = null

    /**
     * Account taken from the arguments; it is sent both with the approval and with each resend
     * request.
     */
    private var accountName: String = ""
    /**
     * Decides which title text is shown; it is set from the arguments and replaced by the body of
     * every successful resend.
     */
    internal var contactVerifyType: PasswordVerifyModel? = null

    internal lateinit var mActivity: RestorePasswordActivity
    /**
     * Created once with this fragment and reused on every successful approval.
     */
    internal var fragmentRestorePasswordFinish: RestorePasswordFinishFragment = RestorePasswordFinishFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be RestorePasswordActivity; any other host makes this cast throw a
        // ClassCastException.
        mActivity = context as RestorePasswordActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_password_restore_code, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that onTick and onFinish do not fire after the fragment is
        // destroyed.
        timer?.cancel()
    }

    private fun hideKeyboard() {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Looks up the windowToken of each of the three fields and hides the soft keyboard for
        // each one, whichever field has focus.
        val codeToken = requireView().findViewById<EditText>(R.id.etRestoreCode).windowToken
        val passToken = requireView().findViewById<EditText>(R.id.etRestorePassword).windowToken
        val confirmToken = requireView().findViewById<EditText>(R.id.etConfirmPassword).windowToken
        imm.hideSoftInputFromWindow(codeToken, 0)
        imm.hideSoftInputFromWindow(passToken, 0)
        imm.hideSoftInputFromWindow(confirmToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, accountName stays empty and contactVerifyType stays null, so the
        // generic title is shown.
        arguments?.let {
            accountName = it.getString("accountName") ?: ""
            // Gson returns null when the argument string is null, which also leads to the generic
            // title.
            contactVerifyType = Gson().fromJson(
                it.getString("contactVerifyType"),
                PasswordVerifyModel::class.java
            )
        }
        // Both calls use requireView, so they must run here, after the view exists, and not in
        // onCreate.
        startTimer()
        initViews()
    }

    internal fun startTimer() {
        // The resend link stays hidden while the countdown runs; onFinish shows it again.
        requireView().findViewById<TextView>(R.id.txtSendAgain).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txtTime).visibility = View.VISIBLE
        // Cancels any earlier countdown so that a resend does not leave two timers writing to the
        // same label.
        timer?.cancel()
        timer = object : CountDownTimer(300000, 1000) { // Тайм-аут кода = 5 минут
            override fun onTick(millisUntilFinished: Long) {
                // The first value is whole minutes and the second is the seconds left over. For
                // example, 245000 ms gives 245 seconds, which is 4 minutes and 5 seconds, and is
                // shown as "04:05".
                val seconds = millisUntilFinished / 1000 / 60
                val minutes = millisUntilFinished / 1000 % 60
                val time =
                    seconds.toString().padStart(2, '0') + ":" + minutes.toString().padStart(2, '0')
                // A tick can arrive after the fragment has been detached, and requireView would
                // throw then.
                if (isAdded) {
                    requireView().findViewById<TextView>(R.id.txtTime).text =
                        getString(R.string.contact_verify_timer, time)
                }
            }

            override fun onFinish() {
                // The view is gone while the finish screen stands in front of this one.
                if (view == null) return
                requireView().findViewById<TextView>(R.id.txtSendAgain).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtTime).visibility = View.GONE
            }
        }.start()
    }

    private fun initViews() {
        // Type 1 uses the phone text, 2 the email text and 3 the confirm-email text, each
        // formatted with the contact. A null model or any other value gives the generic text.
        // restoreRequest repeats the same mapping after a resend.
        val title = when (contactVerifyType?.verifyType) {
            1 -> getString(
                R.string.restore_password_phone_info,
                contactVerifyType?.contact
            )
            2 -> getString(
                R.string.restore_password_email_info,
                contactVerifyType?.contact
            )
            3 -> getString(
                R.string.restore_password_confirm_email_info,
                contactVerifyType?.contact
            )
            else -> getString(R.string.restore_password_info)
        }
        requireView().findViewById<TextView>(R.id.txtTitle).text = title

        // Wires the confirm button and the live field checks only after the title is set; each of
        // them reads the view again on every event.
        setBtnSaveBehavior()
        setEtFieldsBehavior()
    }

    private fun setBtnSaveBehavior() {
        requireView().findViewById<Button>(R.id.btnRestoreConfirm)
            .setSafeOnClickListener {
                // All three checks run before they are combined, so every field shows its own
                // error label at once; the && below would otherwise skip the later checks.
                val isPasswordValid = isValidPassword(
                    requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString()
                )
                val isCodeValid = validateCode()
                val isConfirmPassword = validateConfirmPassword()

                // The keyboard is hidden even when a check fails, so the error labels are not
                // covered.
                hideKeyboard()

                // The request is sent only when the code is not empty, the password matches the
                // rule and the repeat is equal to it.
                if (isPasswordValid && isCodeValid && isConfirmPassword) {
                    restoreApprove(setRestoreApproveData(), mActivity)
                }
            }
    }

    private fun setEtFieldsBehavior() {
        requireView().findViewById<EditText>(R.id.etRestorePassword)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Shows or hides the password error label as the user types; the result itself is
                // not used here.
                override fun afterTextChanged(password: Editable?) {
                    isValidPassword(password.toString())
                }
            })

        requireView().findViewById<EditText>(R.id.etRestoreCode)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit to the code or the repeat field runs its check again, so a label
                // clears as soon as the input becomes valid.
                override fun afterTextChanged(s: Editable?) {
                    validateCode()
                }
            })

        requireView().findViewById<EditText>(R.id.etConfirmPassword)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validateConfirmPassword()
                }
            })

        // The resend link sends a fresh code request for the same account; on success the
        // countdown restarts.
        requireView().findViewById<TextView>(R.id.txtSendAgain)
            .setSafeOnClickListener {
                restoreRequest(accountName, requireContext())
            }
    }

    private fun validateCode(): Boolean {
        // Only an empty string is refused, so any non-empty text, including spaces, counts as a
        // code.
        return if (requireView().findViewById<EditText>(R.id.etRestoreCode).text.toString() == "") {
            requireView().findViewById<TextView>(R.id.txtRestoreCodeValidation).text =
                getString(R.string.restore_password_code_validation)
            requireView().findViewById<TextView>(R.id.txtRestoreCodeValidation).visibility =
                View.VISIBLE
            false
        } else {
            requireView().findViewById<TextView>(R.id.txtRestoreCodeValidation).visibility =
                View.GONE
            true
        }
    }

    private fun validateConfirmPassword(): Boolean {
        return when {
            // This branch checks the password field, not the repeat field. With an empty password
            // the retype message is shown, whatever the repeat holds.
            requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString().isEmpty() -> {
                requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).text =
                    getString(R.string.registration_retype_password_validation)
                requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).visibility =
                    View.VISIBLE
                false
            }
            // A non-empty password and an empty repeat land here as a mismatch. The comparison is
            // exact, so case and spaces count.
            requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString() != requireView().findViewById<EditText>(
                R.id.etConfirmPassword
            ).text.toString() -> {
                requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).text =
                    getString(R.string.registration_different_password_validation)
                requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).visibility =
                    View.VISIBLE
                false
            }
            else -> {
                requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).visibility =
                    View.GONE
                true
            }
        }
    }

    /**
     * Returns whether the text meets the password rule and shows the matching message: one for
     * empty input, another for any other failure.
     */
    private fun isValidPassword(passwordText: String): Boolean {
        // The password needs at least one digit, one lowercase letter, one uppercase letter and
        // one of !@#$%^&*, uses only those characters, and is at least 8 long. For example,
        // "Abcdef1!" matches; "abcdef1!" fails because it has no uppercase letter.
        val regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#\$%^&*])[0-9a-zA-Z!@#\$%^&*]{8,}\$"
        val matcher: Matcher = Pattern.compile(regex).matcher(passwordText)
        if (!matcher.matches()) {
            if (passwordText.isEmpty()) {
                requireView().findViewById<TextView>(R.id.txtPasswordValidation).text = getString(R.string.restore_password_validation_not_empty)
            } else {
                requireView().findViewById<TextView>(R.id.txtPasswordValidation).text = getString(R.string.restore_password_validation)
            }
            requireView().findViewById<TextView>(R.id.txtPasswordValidation).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.txtPasswordValidation).visibility = View.GONE
        }
        // matches() is run on the whole input again here, so the result agrees with the label set
        // above.
        return matcher.matches()
    }

    /**
     * Builds the approval body from the stored account name and the current password and code
     * fields; the repeat field is only checked, never sent.
     */
    private fun setRestoreApproveData(): RestoreApproveModel {
        val verifyModel = RestoreApproveModel()
        verifyModel.accountName = accountName
        verifyModel.password =
            requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString()
        verifyModel.verifyCode =
            requireView().findViewById<EditText>(R.id.etRestoreCode).text.toString()
        return verifyModel
    }

    private fun restoreApprove(
        model: RestoreApproveModel,
        context: Context
    ) {
        // Shows the progress indicator; every path that reaches a callback with the fragment still
        // added hides it again.
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi),
            true,
            mActivity
        )
        // Builds the API client for each call and sends the auth header from AuthToken along with
        // the model.
        RemoteDataSource.buildApi(Api::class.java)
            .restoreApprove(
                AuthToken.getAuthHeader(
                    context,
                    true
                ), model
            )
            .enqueue(
                object :
                    Callback<Void> {

                    override fun onFailure(call: Call<Void>, t: Throwable) {

                        // A failure that arrives after the fragment has been detached is ignored,
                        // because requireView and getString would throw.
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            // When the device is offline, a network-error dialog is shown. When it
                            // is online, a timeout offers a retry and any other error shows its
                            // message, or the generic text if it has none.
                            if (requireContext().isOnline())
                                if (t is SocketTimeoutException) {
                                    // Retry the same request when the user asks for it
                                    mActivity.showSignInErrorDialog {
                                        // A Retrofit Call can run only once, so the retry clones
                                        // it and reuses this same callback, which then handles the
                                        // outcome the same way.
                                        call.clone().enqueue(this)
                                    }
                                } else {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        t.message ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            else AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<Void>,
                        response: Response<Void>
                    ) {
                        // A response that arrives after the fragment has left is dropped before
                        // any view lookup.
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        // Only 200 counts as success. It replaces this fragment with the finish
                        // screen in the same container.
                        if (response.code() == 200) {
                            val transaction = mActivity.supportFragmentManager.beginTransaction()
                            transaction.replace(
                                R.id.containerRestorePassword,
                                fragmentRestorePasswordFinish,
                                "RESTORE_PASSWORD_CODE"
                            )
                            // The back stack entry lets Back return to this code screen, which
                            // keeps its fields.
                            transaction.addToBackStack(null)
                            transaction.commit()
                        } else if (response.code() == 401) {
                            // A 401 recreates the activity, unless it is already finishing.
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            try {
                                // The message is read from the JSON error body. A missing body,
                                // text that is not JSON or a missing "message" key all throw, and
                                // the catch below shows the exception text instead.
                                val responseObj =
                                    JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        responseObj.getString("message"),
                                        context
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        context
                                    )
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Asks the server to send a new code to the given account; it is called from the resend link
     * with accountName.
     */
    private fun restoreRequest(
        email: String,
        context: Context
    ) {
        AlertDialog.showProgress(
            requireView().findViewById(R.id.avi),
            true,
            mActivity
        )
        val restoreRequestModel =
            RestoreRequestModel()
        restoreRequestModel.accountName = email
        // Uses the same header and client setup as restoreApprove, but expects a
        // PasswordVerifyModel body.
        RemoteDataSource.buildApi(Api::class.java)
            .restoreRequest(
                AuthToken.getAuthHeader(
                    context,
                    true
                ), restoreRequestModel
            )
            .enqueue(
                object :
                    Callback<PasswordVerifyModel> {

                    override fun onFailure(call: Call<PasswordVerifyModel>, t: Throwable) {

                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            // The offline, timeout and other-error branches work exactly as in
                            // restoreApprove; the retry clones this request.
                            if (requireContext().isOnline())
                                if (t is SocketTimeoutException) {
                                    // Retry the same request when the user asks for it
                                    mActivity.showSignInErrorDialog {
                                        call.clone().enqueue(this)
                                    }
                                } else {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        t.message ?: getString(R.string.s_error_try_later),
                                        mActivity
                                    )
                                }
                            else AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<PasswordVerifyModel>,
                        response: Response<PasswordVerifyModel>
                    ) {
                        // Like restoreApprove, nothing is touched once the fragment is no longer
                        // added.
                        if (!isAdded) return

                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            mActivity
                        )
                        if (response.code() == 200) {
                            // The new body replaces the earlier model; a null body makes the title
                            // fall back to the generic text.
                            contactVerifyType = response.body()
                            // Restarting hides the resend link again and starts the full countdown
                            // from the beginning.
                            startTimer()

                            val title = when (contactVerifyType?.verifyType) {
                                1 -> getString(
                                    R.string.restore_password_phone_info,
                                    contactVerifyType?.contact
                                )
                                2 -> getString(
                                    R.string.restore_password_email_info,
                                    contactVerifyType?.contact
                                )
                                3 -> getString(
                                    R.string.restore_password_confirm_email_info,
                                    contactVerifyType?.contact
                                )
                                else -> getString(R.string.restore_password_info)
                            }
                            // The title is recomputed because the server may return a different
                            // verify type or contact for the new code.
                            requireView().findViewById<TextView>(R.id.txtTitle).text = title
                        } else if (response.code() == 401) {
                            // As with approval, a 401 recreates the host activity, unless it is
                            // already finishing.
                            if (!mActivity.isFinishing) {
                                mActivity.recreate()
                            }
                        } else {
                            // Other status codes show the server's "message", or the exception
                            // text when the error body cannot be read.
                            try {
                                val responseObj =
                                    JSONObject(response.errorBody()!!.string())
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        responseObj.getString("message"),
                                        context
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        e.localizedMessage ?: getString(R.string.s_error_try_later),
                                        context
                                    )
                                }
                            }
                        }
                    }
                })
    }
}
