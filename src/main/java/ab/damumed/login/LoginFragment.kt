/*
 * Runs the sign-in screen. The host activity is captured in onCreate and TinyDB is created in
 * onCreateView, so both exist before onViewCreated wires the enter button, the registration and
 * forgot-password links and the password field. Every handler finds its views through requireView,
 * so it only works while the view is attached. On submit, both fields are checked, a device
 * identifier is chosen, and the credentials are sent through the API; the reply is handled by
 * SignInAccountCallback. Registration is started for a result, and cancelling it also closes the
 * login activity.
 */
package ab.damumed.login

import ab.damumed.R
import ab.damumed.model.signin.SignInAccountModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView

class LoginFragment : Fragment() {
    private lateinit var mView: View

    /**
     * Cast from the context in onCreate, so it throws ClassCastException if the host is not a
     * LoginActivity. SignInAccountCallback uses it to show dialogs, set the result and finish the
     * activity.
     */
    lateinit var mActivity: LoginActivity

    /**
     * Set in onCreateView. SignInAccountCallback stores the access token through it with !!, so it
     * must be set before a sign-in reply arrives.
     */
    var tinydb: TinyDB? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as LoginActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_login, container, false)
        tinydb = TinyDB(mActivity)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring happens here rather than in onCreateView because every setter calls requireView,
        // which only succeeds after onCreateView has returned the view.
        initViews()
    }

    private fun initNavigationBar() {}

    private fun initViews() {
        initNavigationBar()
        setBtnChangeRegionBehavior()
        setEnterBehavior()
        setRegistrationBehavior()
        setRestorePasswordBehavior()
        setEtPasswordBehavior()
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Passes each field's window token with flags 0. It runs before the validation dialogs and
        // on the password field's editor action.
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etLogin).windowToken, 0)
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etPassword).windowToken, 0)
    }

    private fun setBtnChangeRegionBehavior() {}

    private fun setEnterBehavior() {
        requireView().findViewById<Button>(R.id.btnEnter).setSafeOnClickListener {
            hideKeyboard()
            // The fields are checked in order. An empty login shows the login message and stops,
            // so an empty password is only reported once a login is entered. Only an exactly empty
            // string is rejected, so input made only of spaces passes.
            if (requireView().findViewById<EditText>(R.id.etLogin).text.toString() == "") {
                createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_login_validation), mActivity)
                return@setSafeOnClickListener
            }

            if (requireView().findViewById<EditText>(R.id.etPassword).text.toString() == "") {
                createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_password_reg_validation), mActivity)
                return@setSafeOnClickListener
            }

            // Reached only when both fields are non-empty.
            signInAccount(mActivity)
        }
    }

    private fun setEtPasswordBehavior() {
        val etPassword = requireView().findViewById<EditText>(R.id.etPassword)

        etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL) {
                hideKeyboard()
                true
            } else {
                false
            }
        }

        // Tapping the right-hand icon toggles password visibility
        etPassword.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables[2] is the right-hand drawable. The hit area starts 50 pixels
                // further left than the icon's width from the field's right edge, compared with
                // the touch's rawX.
                if (event.rawX >= (etPassword.right - etPassword.compoundDrawables[2].bounds.width() - 50)) {
                    // A null transformation means the password is shown as plain text. A hidden
                    // password gets the crossed-eye icon and a visible one gets the plain eye,
                    // with the lock icon kept on the left.
                    if (etPassword.transformationMethod == null) {
                        etPassword.transformationMethod = PasswordTransformationMethod()
                        etPassword.setCompoundDrawablesWithIntrinsicBounds(
                            AppCompatResources.getDrawable(mActivity, R.drawable.ic_lock),
                            null,
                            AppCompatResources.getDrawable(mActivity, R.drawable.ic_eye_crossed),
                            null
                        )
                    } else {
                        etPassword.transformationMethod = null
                        etPassword.setCompoundDrawablesWithIntrinsicBounds(
                            AppCompatResources.getDrawable(mActivity, R.drawable.ic_lock),
                            null,
                            AppCompatResources.getDrawable(mActivity, R.drawable.ic_eye),
                            null
                        )
                    }
                    // Consumes the release so the EditText's own touch handling does not also act
                    // on the icon tap.
                    return@setOnTouchListener true
                }
            }

            // Touches outside the icon, and all non-release events, pass through to the normal
            // EditText handling.
            false
        }
    }

    private fun setRegistrationBehavior() {
        requireView().findViewById<TextView>(R.id.txtRegister).setSafeOnClickListener {
            // The result comes back to onActivityResult under this request code.
            startActivityForResult(Intent(mActivity, RegistrationActivity::class.java), REGISTRATION_REQUEST_CODE)
        }
    }

    private fun setRestorePasswordBehavior() {
        // Assigning rather than OR-ing replaces all existing paint flags with underline alone.
        requireView().findViewById<TextView>(R.id.txtForgotPassword).paintFlags = Paint.UNDERLINE_TEXT_FLAG

        requireView().findViewById<TextView>(R.id.txtForgotPassword).setSafeOnClickListener {
            startActivity(Intent(mActivity, RestorePasswordActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled registration closes the login activity; any other result leaves the
        // login screen open.
        if (requestCode == REGISTRATION_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            mActivity.finish()
        }
    }

    private fun getDrawable(context: Context, resId: Int): Drawable {
        return ContextCompat.getDrawable(context, resId)!!
    }

    private fun setRegionButtonText(regionName: String?) {
        val myText = "  $regionName"
        val select_icon = SpannableString(myText)

        select_icon.setSpan(
            ImageSpan(
                mActivity,
                R.drawable.ic_arrow_down,
                ImageSpan.ALIGN_BASELINE
            ), 0, select_icon.length - myText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun signInAccount(context: Context) {
        // SignInAccountCallback hides this indicator again in both onResponse and onFailure.
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val loginModel = SignInAccountModel()
        loginModel.accountName = requireView().findViewById<EditText>(R.id.etLogin).text.toString()
        loginModel.password = requireView().findViewById<EditText>(R.id.etPassword).text.toString()
        // With the keystore available, API 23 and above uses getUuid and older versions use
        // getStringFromKeyStore. Without the keystore, the OneSignal user id is used, and
        // AuthToken.getUUID is the fallback when the device state or its user id is null.
        loginModel.deviceid = if (SecretUuidUtil.isKeystoreAvailable(requireContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUuidUtil.getUuid(requireContext())
            } else {
                SecretUuidUtil.getStringFromKeyStore(requireContext())
            }
        } else {
            OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(context)
        }
        // The callback also gets the model, so it can save these exact credentials when sign-in
        // succeeds.
        RemoteDataSource.buildApi(Api::class.java).signInAccount(AuthToken.getAuthHeader(context, true), loginModel)
            .enqueue(SignInAccountCallback(this, loginModel, context))
    }

    companion object {
        /**
         * Shared by startActivityForResult and onActivityResult to recognise the registration
         * reply.
         */
        const val REGISTRATION_REQUEST_CODE = 17
    }
}
