/*
 * A password-change screen that checks the current, new and confirmation password fields on the
 * device, then sends the current and new passwords to the server. onViewCreated wires the save
 * button and live text watchers; each validator updates only its own error label and returns
 * whether its field passed. A save click runs all validators, hides the keyboard and, if all pass,
 * builds a ChangePasswordModel and calls changePassword. On HTTP 200 the new password is stored
 * next to a key taken from saved credentials and a dialog pops back; 401 recreates the activity;
 * other codes and failures show alert dialogs.
 */
package ab.damumed.profile

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.password.ChangePasswordModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline
import android.content.Context
import android.os.Build
import android.os.Bundle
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
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordFragment : Fragment() {

    /**
     * Assigned in onCreate and used by every later callback; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wiring happens here rather than in onCreate because every helper calls requireView(),
        // which throws until the view exists.
        initViews()
    }

    private fun initViews() {
        setBtnSaveBehavior()
        setEtFieldsBehavior()
    }

    private fun setBtnSaveBehavior() {
        val btnSave = requireView().findViewById<Button>(R.id.btnRestoreConfirm)
        AlertDialog.setSafeOnClickListener(btnSave) {
            // All three validators are stored in variables before the combined check, so one click
            // refreshes every error label; putting them straight into the && would short-circuit
            // and leave later labels stale.
            val isPasswordValid = isValidPassword(requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString())
            val isCodeValid = validateCode()
            val isConfirmPasswordValid = validateConfirmPassword()

            hideKeyboard()

            // The request is sent only when every check passed; the keyboard is hidden either way.
            if (isPasswordValid && isCodeValid && isConfirmPasswordValid) {
                val changePasswordModel = setChangePasswordData()

                changePassword(changePasswordModel, mActivity)
            }
        }
    }

    /**
     * Only the current and new passwords go into the model; the confirmation field is checked
     * locally and never sent.
     */
    private fun setChangePasswordData(): ChangePasswordModel {
        val changePasswordModel = ChangePasswordModel()

        changePasswordModel.currentPassword = requireView().findViewById<EditText>(R.id.etCurrentPassword).text.toString()
        changePasswordModel.newPassword = requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString()

        return changePasswordModel
    }

    /**
     * Shows or hides txtPasswordValidation as a side effect. For example, "Abcdef1!" matches;
     * "abcdef1!" fails for lacking an uppercase letter; "Abcdef1?" fails because '?' is outside
     * the allowed set; an empty string gets the password_is_empty text instead of the requirements
     * text.
     */
    private fun isValidPassword(newPassword: String): Boolean {
        // At least 8 characters with a digit, a lowercase letter, an uppercase letter and a special character
        val passwordRegex = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*])[0-9a-zA-Z!@#$%^&*]{8,}$")

        if (!passwordRegex.matches(newPassword)) {
            if (newPassword.isEmpty()) {
                requireView().findViewById<TextView>(R.id.txtPasswordValidation).text = getString(R.string.password_is_empty)
            }
            else {
                requireView().findViewById<TextView>(R.id.txtPasswordValidation).text = getString(R.string.password_does_not_meet_requirements)
            }

            requireView().findViewById<TextView>(R.id.txtPasswordValidation).visibility = View.VISIBLE

            return false
        }

        requireView().findViewById<TextView>(R.id.txtPasswordValidation).visibility = View.GONE

        return true
    }

    /**
     * Gives live feedback on each edit; changing the new password does not rerun the confirmation
     * check, so that label updates only when the confirmation field changes or on save.
     */
    private fun setEtFieldsBehavior() {
        requireView().findViewById<EditText>(R.id.etRestorePassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                isValidPassword(s.toString())
            }
        })

        requireView().findViewById<EditText>(R.id.etConfirmPassword).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                validateConfirmPassword()
            }
        })
    }

    /**
     * Reads the current-password field and rejects only an exactly empty string, so a field
     * holding just spaces passes and hides txtCurrentPasswordValidation.
     */
    private fun validateCode(): Boolean {
        val passwordCode = requireView().findViewById<EditText>(R.id.etCurrentPassword).text.toString()

        if (passwordCode == "") {
            requireView().findViewById<TextView>(R.id.txtCurrentPasswordValidation).text = getString(R.string.code_is_empty)
            requireView().findViewById<TextView>(R.id.txtCurrentPasswordValidation).visibility = View.VISIBLE

            return false
        }

        requireView().findViewById<TextView>(R.id.txtCurrentPasswordValidation).visibility = View.GONE

        return true
    }

    /**
     * When the confirmation field is empty, this reports confirm_password_is_empty. Otherwise the
     * two fields must be exactly equal, case included.
     */
    private fun validateConfirmPassword(): Boolean {

        if (requireView().findViewById<EditText>(R.id.etConfirmPassword).text.toString().isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).text = getString(R.string.confirm_password_is_empty)
            requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).visibility = View.VISIBLE
            return false
        }
        else if (requireView().findViewById<EditText>(R.id.etRestorePassword).text.toString() != requireView().findViewById<EditText>(R.id.etConfirmPassword).text.toString()) {
            requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).text = getString(R.string.does_not_match_with_password)
            requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).visibility = View.VISIBLE
            return false
        }

        requireView().findViewById<TextView>(R.id.txtConfirmPasswordValidation).visibility = View.GONE

        return true
    }

    /**
     * Each field's window token is passed to hideSoftInputFromWindow with flags 0, so the keyboard
     * is closed whichever field had focus.
     */
    private fun hideKeyboard() {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etCurrentPassword).windowToken, 0)
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etRestorePassword).windowToken, 0)
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etConfirmPassword).windowToken, 0)
    }

    /**
     * The progress indicator is turned on here and turned off again in both onResponse and
     * onFailure, provided the fragment is still added.
     */
    private fun changePassword(changePasswordModel: ChangePasswordModel, context: Context) {
        val loadingAnimView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)

        AlertDialog.showProgress(loadingAnimView, true, mActivity)

        // Retrofit runs the request in the background and, on Android, delivers the callback on
        // the main thread, so the UI can be touched directly inside it.
        RemoteDataSource.buildApi(Api::class.java)
            .changePassword(AuthToken.getAuthHeader(context, true), changePasswordModel)
            .enqueue(object : Callback<Void> {

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // The fragment may be detached while the request is in flight; requireView()
                    // and requireContext() would throw then, so the callback stops early.
                    if (!isAdded) return
                    val loadingAnimView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(loadingAnimView, false, mActivity)

                    when {

                        response.code() == 200 -> {
                            val tinyDB = TinyDB(mActivity)
                            val key: String

                            // The key comes from saved credentials when SecretUuidUtil reports the
                            // keystore available (choosing the API 23+ or API 21 loader), and
                            // otherwise from decrypting the stored "encryptedUsername" with
                            // R.string.app_key.
                            if (SecretUuidUtil.isKeystoreAvailable(requireContext())) {

                                val savedCredentials = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    SecretUtil.loadCredentials(requireContext())
                                } else {
                                    SecretUtil.loadCredentialsApi21(requireContext())
                                }

                                key = savedCredentials.first.toString()
                            }
                            else {
                                val encryptedUsername = tinyDB.getString("encryptedUsername")
                                key = SecretUtil.decrypt(encryptedUsername, getString(R.string.app_key))
                            }

                            // The same key is saved again with the new password on the keystore
                            // path; without a keystore, only API 26+ writes the encrypted new
                            // password to TinyDB under "encryptedPassword".
                            if (SecretUuidUtil.isKeystoreAvailable(requireContext())) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    SecretUtil.saveCredentials(requireContext(), key, changePasswordModel.newPassword)
                                }
                                else {
                                    SecretUtil.saveCredentialsApi21(requireContext(), key, changePasswordModel.newPassword)
                                }
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val newPassword = SecretUtil.encrypt(changePasswordModel.newPassword, getString(R.string.app_key))

                                tinyDB.putString("encryptedPassword", newPassword)
                            }

                            val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                            // Not cancelable, so the screen is left only through the OK button,
                            // which triggers the activity's back navigation.
                            builder.setCancelable(false)
                            builder.setTitle(R.string.Attention)
                            builder.setMessage(getString(R.string.change_password_success))
                            builder.setPositiveButton("ОК") { _, _ ->
                                mActivity.onBackPressedDispatcher.onBackPressed()
                            }
                            builder.show()
                        }

                        // An unauthorized reply shows no dialog; the activity is recreated unless
                        // it is already finishing.
                        response.code() == 401 -> {
                            if (!mActivity.isFinishing)
                                mActivity.recreate()
                        }

                        else -> {
                            try {
                                // Expects a JSON error body with a "message" field; a null body
                                // throws on !! and a missing field throws JSONException, both
                                // landing in the catch, which shows the exception text or the
                                // generic retry message.
                                val json = response.errorBody()!!.string()
                                val jsonError = JSONObject(json)

                                if (isAdded) {
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jsonError.getString("message"),
                                        context
                                    )
                                }
                            }
                            catch (e: Exception) {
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
                }

                // Reached when no HTTP response arrived at all, such as a connection error or
                // timeout.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (isAdded) {
                        val loadingAnimView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(loadingAnimView, false, mActivity)

                        if (isOnline(requireContext())) {
                            // A timeout while online offers a retry through showSignInErrorDialog;
                            // a Retrofit Call can run only once, so the retry enqueues a clone
                            // with this same callback.
                            if (t is SocketTimeoutException) {

                                mActivity.showSignInErrorDialog {
                                    call
                                        .clone()
                                        .enqueue(this)
                                }

                            }
                            else {
                                // Any other failure while online shows the throwable's message, or
                                // the generic retry text when it has none.
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }

                        } else {
                            // When isOnline reports no connection, a fixed network-error message
                            // is shown instead of the throwable's text.
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context
                            )
                        }
                    }
                }
            })
    }
}
